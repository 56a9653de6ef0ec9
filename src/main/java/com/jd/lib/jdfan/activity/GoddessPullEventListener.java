/*
 * Hides the activity's head view while the list is being pulled or is refreshing manually, and
 * brings it back once the pull resets. Any other state leaves the head view as it is.
 */
package com.jd.lib.jdfan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class GoddessPullEventListener implements PullToRefreshBase.OnPullEventListener<RecyclerView> {

    final GoddessStyleActivity activity;

    GoddessPullEventListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }


    public final void onPullEvent(PullToRefreshBase<RecyclerView> refreshView,
            PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (state == PullToRefreshBase.State.PULL_TO_REFRESH
                || state == PullToRefreshBase.State.MANUAL_REFRESHING) {
            this.activity.headView.setVisibility(View.GONE);
        } else if (state == PullToRefreshBase.State.RESET) {
            // The show step is not done here; it is handed to the activity as a posted
            // GoddessPullResetTask.
            this.activity.post(new GoddessPullResetTask(this));
        }
    }
}
