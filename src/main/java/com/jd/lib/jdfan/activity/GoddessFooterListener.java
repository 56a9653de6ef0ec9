/*
 * Footer retry reloads channel floors through the presenter with Constants.channelId and an empty
 * string. It is the same call that pull-to-refresh makes, without its analytics event or
 * completion task.
 */
package com.jd.lib.jdfan.activity;

import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.view.GoddessFooterView;

final class GoddessFooterListener implements GoddessFooterView.OnRetryListener {
    final GoddessStyleActivity activity;

    GoddessFooterListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        this.activity.getPresenter()
                .loadChannelFloors(this.activity, Constants.channelId, "");
    }
}
