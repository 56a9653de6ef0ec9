/*
 * Posted by GoddessPullEventListener on RESET, it makes the activity's head view visible again,
 * undoing the hide done during the pull.
 */
package com.jd.lib.jdfan.activity;

import android.view.View;

final class GoddessPullResetTask implements Runnable {
    final GoddessPullEventListener listener;

    GoddessPullResetTask(GoddessPullEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.headView.setVisibility(View.VISIBLE);
    }
}
