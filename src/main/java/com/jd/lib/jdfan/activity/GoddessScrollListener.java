/*
 * Keeps the head fraction in step with scrolling. Each time scrolling stops, it locks the layout
 * manager's vertical scrolling if the list is at its bottom and unlocks it otherwise.
 */
package com.jd.lib.jdfan.activity;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

final class GoddessScrollListener extends RecyclerView.OnScrollListener {

    final GoddessStyleActivity activity;

    GoddessScrollListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GoddessStyleActivity.updateHeadFraction(this.activity, recyclerView);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView,
            int newState) {
        // The last-item flag is only recomputed when scrolling stops.
        boolean isVisibleLastItem = true;
        if (this.activity.layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Direction 1 means downward: at the bottom this returns false, so the lock is set to
            // true, and in mid-list it is set to false.
            if (ViewCompat.canScrollVertically(recyclerView, 1)) {
                isVisibleLastItem = false;
            }
            this.activity.layoutManager.setVerticalScrollLocked(isVisibleLastItem);
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // This runs even when layoutManager is null.
            GoddessStyleActivity.updateHeadFraction(this.activity, recyclerView);
        }
    }
}
