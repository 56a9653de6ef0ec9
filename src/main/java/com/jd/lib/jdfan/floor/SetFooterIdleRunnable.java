/*
 * Posted once a response carries a contents array, it returns the footer to its normal state so
 * the scroll listener may load the next page.
 */
package com.jd.lib.jdfan.floor;

import com.jd.lib.jdfan.common.Constants;

final class SetFooterIdleRunnable implements Runnable {
    final RequestListener listener;

    SetFooterIdleRunnable(RequestListener requestListener) {
        listener = requestListener;
    }

    @Override
    public final void run() {
        listener.presenter.footerView.setState(Constants.GOODDSS_FOOTER_STATE_NORMAL);
    }
}
