/*
 * Ends the pull-to-refresh state of the activity's refresh view; GoddessRefreshListener posts it
 * with the value 10000.
 */
package com.jd.lib.jdfan.activity;

final class GoddessRefreshDelayTask implements Runnable {
    final GoddessRefreshListener listener;

    GoddessRefreshDelayTask(GoddessRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.refreshView.onRefreshComplete();
    }
}
