/*
 * Reads the response to a star request and posts the matching UI update. subCode "2" posts
 * StarAddTask, which marks the good starred without changing the count. subCode "1" posts
 * StarToggleTask, which flips the starred state and moves the count by one. Any other code or
 * subCode changes nothing beyond the collecting reset.
 */
package com.jd.lib.jdfan.activity;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles the star request. Collecting is reset on both the success and error paths, before any
 * parsing.
 */
final class StarCallback implements HttpGroup.OnAllListener {
    final SingleGoodDetailActivity activity;

    StarCallback(SingleGoodDetailActivity activity) {
        this.activity = activity;
    }

    public final void onEnd(HttpResponse httpResponse) {
        SingleGoodDetailActivity.resetCollecting(this.activity);
        JDJSONObject object = httpResponse.getFastJsonObject();
        if ("0".equals(object.optString("code"))) {
            String subCode = object.optString("subCode");
            // The outer check limits handling to subCodes "1" and "2", so the inner else is
            // reached only for "1".
            if (("1".equals(subCode)) || ("2".equals(subCode))) {
                if ("2".equals(subCode)) {
                    this.activity.post(new StarAddTask(this));
                } else {
                    this.activity.post(new StarToggleTask(this));
                }
            }
        }
    }

    public final void onError(HttpError httpError) {
        SingleGoodDetailActivity.resetCollecting(this.activity);
    }

    public final void onProgress(int downloadSize, int totalSize) {
    }

    public final void onStart() {
    }
}
