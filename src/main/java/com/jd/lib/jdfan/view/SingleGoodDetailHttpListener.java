package com.jd.lib.jdfan.view;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class SingleGoodDetailHttpListener implements HttpGroup.OnAllListener {
    final SingleGoodDetailHeaderView headerView;

    SingleGoodDetailHttpListener(SingleGoodDetailHeaderView headerView) {
this.headerView = headerView;
    }

    public final void onStart() {
    }

    public final void onProgress(int current, int total) {
    }

    /**
     * Network errors and any JSON code other than "0" show the not-followed tip, on the view's
     * thread: the listener hears the reply on a background thread.
     */
    public final void onError(HttpError error) {
this.headerView.post(this.headerView::showNotFollowedTip);
    }

    public final void onEnd(HttpResponse response) {
        if (!"0".equals(response.getFastJsonObject().optString("code"))) {
this.headerView.post(this.headerView::showNotFollowedTip);
        } else {
            // Success is posted to the header view, so its UI updates run on the view's thread.
            this.headerView.post(new SingleGoodDetailLoadRunnable(this));
        }
    }
}
