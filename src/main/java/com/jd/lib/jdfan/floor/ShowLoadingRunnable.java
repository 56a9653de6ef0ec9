/*
 * Posted from onStart for requests after the first page, it switches the footer to its loading
 * state while the request runs.
 */
package com.jd.lib.jdfan.floor;

import com.jd.lib.jdfan.common.Constants;

final class ShowLoadingRunnable implements Runnable {
    final RequestListener listener;

    ShowLoadingRunnable(RequestListener requestListener) {
        listener = requestListener;
    }

    @Override
    public final void run() {
        listener.presenter.footerView.setState(Constants.GOODDSS_FOOTER_STATE_LOADING);
    }
}
