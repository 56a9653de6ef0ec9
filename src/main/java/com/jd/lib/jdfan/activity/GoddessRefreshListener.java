/*
 * On pull-to-refresh, records an analytics event, reloads the channel floors and schedules the
 * refresh indicator to be completed.
 */
package com.jd.lib.jdfan.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.jdfan.common.Constants;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class GoddessRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final GoddessStyleActivity activity;

    GoddessRefreshListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    public final void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The event carries the activity's currentTab and Constants.channelId, with the page's
        // class name as the source.
        JDMtaUtils.sendCommonData(this.activity, "GoddessStyle_Refresh",
                this.activity.currentTab, "",
                GoddessStyleActivity.class.getName(), Constants.channelId, "",
                "", "GoddessStyle_Main");
        this.activity.getPresenter()
                .loadChannelFloors(this.activity, Constants.channelId, "");
        // Completion is posted here with the value 10000 and does not wait for loadChannelFloors
        // to report back.
        this.activity.post(new GoddessRefreshDelayTask(this), 10000);
    }
}
