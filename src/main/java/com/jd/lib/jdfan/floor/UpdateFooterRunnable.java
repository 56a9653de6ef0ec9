/*
 * After an error or a response with no parsed body, shows the footer's error state if no page has
 * loaded yet (page -1), and otherwise returns it to normal so a later scroll can try again.
 */
package com.jd.lib.jdfan.floor;

import com.jd.lib.jdfan.common.Constants;

final class UpdateFooterRunnable implements Runnable {
    final GoddessFloorPresenter presenter;

    UpdateFooterRunnable(GoddessFloorPresenter goddessFloorPresenter) {
        presenter = goddessFloorPresenter;
    }

    @Override
    public final void run() {
        if (presenter.page == -1) {
            presenter.footerView.setState(Constants.GOODDSS_FOOTER_STATE_ERROR);
        } else {
            presenter.footerView.setState(Constants.GOODDSS_FOOTER_STATE_NORMAL);
        }
    }
}
