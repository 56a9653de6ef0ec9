package com.jd.lib.jdfan.activity;

/**
 * Makes headView VISIBLE again once the pull state has returned to RESET.
 */
final class GoddessPullResetTask implements Runnable {
    final GoddessPullEventListener listener;

    GoddessPullResetTask(GoddessPullEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.headView.setVisibility(0);
    }
}
