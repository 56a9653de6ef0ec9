package com.jd.lib.jdfan.floor;

/**
 * Sets footer state 1 while a follow-up page request runs.
 */
final class ShowLoadingRunnable implements Runnable {
    final RequestListener listener;

    ShowLoadingRunnable(RequestListener requestListener) {
        listener = requestListener;
    }

    @Override
    public final void run() {
        listener.presenter.footerView.setState(1);
    }
}
