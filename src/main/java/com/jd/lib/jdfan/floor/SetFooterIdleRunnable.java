package com.jd.lib.jdfan.floor;

/**
 * Sets footer state 0, which lets the scroll listener prefetch again.
 */
final class SetFooterIdleRunnable implements Runnable {
    final RequestListener listener;

    SetFooterIdleRunnable(RequestListener requestListener) {
        listener = requestListener;
    }

    @Override
    public final void run() {
        listener.presenter.footerView.setState(0);
    }
}
