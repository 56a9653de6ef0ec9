/*
 * Retry callback for the CardsGroupActivity footer: it asks the activity's presenter to load the
 * card landing again, using the shared Constants.channelId.
 */
package com.jd.lib.jdfan.activity;

import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.view.GoddessFooterView;

final class CardsGroupRetryListener implements GoddessFooterView.OnRetryListener {

    final CardsGroupActivity activity;

    CardsGroupRetryListener(CardsGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.getPresenter().loadCardLanding(activity, Constants.channelId);
    }
}
