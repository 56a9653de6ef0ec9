/*
 * Turns the detail response into activity state. It settles a theme color, copies the data
 * object's fields onto the activity and builds the share info. It then posts ShareInfoTask to
 * update the bottom bar and calls parseDetail with the data and author-jump objects. All state
 * lives in activity fields that the posted tasks read later, so those fields must be filled before
 * the post.
 */
package com.jd.lib.jdfan.activity;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdfan.util.ViewUtils;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles the detail response. Only code "0" updates state, and any other code is ignored without
 * showing an error. Transport errors go to showLoadingError.
 */
final class SingleGoodDetailCallback implements HttpGroup.OnAllListener {
    final SingleGoodDetailActivity activity;

    SingleGoodDetailCallback(SingleGoodDetailActivity activity) {
        this.activity = activity;
    }

    public final void onEnd(HttpResponse httpResponse) {
        JDJSONObject object = httpResponse.getFastJsonObject();
        if ("0".equals(object.optString("code"))) {
            this.activity.themeColor = object.optString("color");
            // When the response color is missing or is not a hex color, channels 260 and 259 get
            // fixed fallbacks. Any other channel keeps the unusable value, and ShareInfoTask
            // checks it again before parsing.
            if ((this.activity.themeColor == null)
                    || (!ViewUtils
                    .isHexColor(this.activity.themeColor))) {
                if ("260".equals(this.activity.channelId))
                    this.activity.themeColor = "#1A51B8";
                else if ("259".equals(this.activity.channelId)) {
                    this.activity.themeColor = "#D096C7";
                }
            }
            JDJSONObject dataObject = object.getJSONObject("data");
            // A success without a data object changes nothing except themeColor, and
            // markDataLoaded is not called.
            if (dataObject != null) {
                JDJSONObject authorJumpObject = object.getJSONObject("authorPageJump");
                // markDataLoaded runs before the fields below are filled, so a late error view
                // does not cover this content.
                SingleGoodDetailActivity.markDataLoaded(this.activity);
                this.activity.likeNum = dataObject.optString("likeNum");
                // hasLiked becomes operateMode, which ShareInfoTask and StarToggleTask treat as 0
                // for unstarred and 1 for starred.
                this.activity.operateMode = dataObject.optInt("hasLiked");
                this.activity.imgHost = dataObject.optString("imghost");
                String shareUrl = dataObject.optString("shareUrl");
                String shareImage = dataObject.optString("shareImage");
                String recommendTheme = dataObject.optString("recommendTheme");
                String recommendReason = dataObject.optString("recommendReason");
                this.activity.contentId = dataObject.optString("id");
                this.activity.sourceId = dataObject.optString("unionId");
                this.activity.extraParam = dataObject.optString("pin");
                this.activity.cpsType = dataObject.optInt("style");
                // The subPosition key is read twice: as an int into subPosition and as a string into
                // subChannelId.
                this.activity.subPosition = dataObject.optInt("subPosition");
                this.activity.hiddenStore = dataObject.optInt("hiddenStore");
                this.activity.subChannelId = dataObject.optString("subPosition");
                this.activity.skuId = dataObject.optString("skuId");
                // imgHost and shareImage are concatenated as they stand, with no separator added.
                this.activity.shareInfo = new ShareInfo(shareUrl, recommendTheme, recommendReason,
                        this.activity.imgHost + shareImage, "");
                // This is posted only after every field above is set, since ShareInfoTask reads
                // likeNum, operateMode, hiddenStore and themeColor from the activity.
                this.activity.post(new ShareInfoTask(this, shareUrl, shareImage));
                SingleGoodDetailActivity.parseDetail(this.activity, dataObject, authorJumpObject);
            }
        }
    }

    public final void onError(HttpError httpError) {
        SingleGoodDetailActivity.showLoadingError(this.activity);
    }

    public final void onProgress(int downloadSize, int totalSize) {
    }

    public final void onStart() {
    }
}
