/*
 * Whenever a layout pass finds that the recycler view's height has changed, posts a GoddessEvent
 * carrying the new height on the default EventBus and caches that height on the activity.
 */
package com.jd.lib.jdfan.activity;

import android.view.ViewTreeObserver;

import com.jd.lib.jdfan.entity.GoddessEvent;

import de.greenrobot.event.EventBus;

final class GoddessGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GoddessStyleActivity activity;

    GoddessGlobalLayoutListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.activity.recyclerView.getHeight() != this.activity.recyclerHeight) {
            // Because the height is cached first, a change from 0 to 1200 posts once, and later
            // passes that still measure 1200 post nothing.
            this.activity.recyclerHeight = this.activity.recyclerView.getHeight();
            EventBus.getDefault().post(new GoddessEvent("GODDESS_ONGLOBALLAYOUT",
                    this.activity.recyclerView.getHeight()));
        }
    }
}
