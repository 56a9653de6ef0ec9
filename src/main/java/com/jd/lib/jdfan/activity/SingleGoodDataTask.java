/*
 * Binds the fetched detail object and author-jump object into the activity's header view, together
 * with the detail fields parsed from the response.
 */
package com.jd.lib.jdfan.activity;

import com.jd.framework.json.JDJSONObject;

final class SingleGoodDataTask implements Runnable {

    final SingleGoodDetailActivity activity;
    final JDJSONObject dataObject;
    final JDJSONObject authorJumpObject;

    SingleGoodDataTask(SingleGoodDetailActivity activity,
            JDJSONObject dataObject, JDJSONObject authorJumpObject) {
        this.activity = activity;
        this.dataObject = dataObject;
        this.authorJumpObject = authorJumpObject;
    }

    @Override
    public final void run() {
        // The activity fields are read when run executes, not when the task is built, so they
        // reflect whatever the activity holds at that moment.
        this.activity.headerView.bind(this.dataObject,
                this.authorJumpObject,
                this.activity.subPosition,
                this.activity.imgHost,
                this.activity.skuId,
                this.activity.sourceId,
                this.activity.extraParam,
                this.activity.subChannelId,
                this.activity.contentId,
                this.activity.cpsType,
                this.activity.themeColor,
                this.activity.channelId);
    }
}
