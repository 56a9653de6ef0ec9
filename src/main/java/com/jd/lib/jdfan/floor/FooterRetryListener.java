/*
 * When the footer's retry is tapped, asks the presenter to load its current tab again; loadPage
 * itself does nothing for a null tab or once the end is reached.
 */
package com.jd.lib.jdfan.floor;

import com.jd.lib.jdfan.view.GoddessFooterView;

final class FooterRetryListener implements GoddessFooterView.OnRetryListener {
    final GoddessFloorPresenter presenter;

    FooterRetryListener(GoddessFloorPresenter goddessFloorPresenter) {
        presenter = goddessFloorPresenter;
    }

    @Override
    public final void onRetry() {
        presenter.loadPage(presenter.tab);
    }
}
