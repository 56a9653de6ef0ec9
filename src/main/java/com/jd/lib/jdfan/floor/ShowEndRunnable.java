/*
 * Posted when a response lacks a contents array, it sets the presenter's footer to its complete
 * state.
 */
package com.jd.lib.jdfan.floor;

final class ShowEndRunnable implements Runnable {
    final RequestListener listener;

    ShowEndRunnable(RequestListener requestListener) {
        listener = requestListener;
    }

    @Override
    public final void run() {
        listener.presenter.showEnd();
    }
}
