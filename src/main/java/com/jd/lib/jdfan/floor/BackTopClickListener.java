/*
 * Click handler for the back-to-top button: it sends a "GoddessStyle_BackTop" tracking event with
 * the shared channel id, then makes the presenter's list jump to its first item.
 */
package com.jd.lib.jdfan.floor;

import android.view.View;

import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BackTopClickListener implements View.OnClickListener {
    final GoddessFloorPresenter presenter;

    BackTopClickListener(GoddessFloorPresenter goddessFloorPresenter) {
        presenter = goddessFloorPresenter;
    }

    @Override
    public final void onClick(View view) {
        JDMtaUtils.sendCommonData(presenter.activity, "GoddessStyle_BackTop", "", "", GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
        // The jump is not animated, and the layout that follows reports a scroll, so the scroll
        // listener hides the button once the last visible position is below 11.
        presenter.recyclerView.getLayoutManager().scrollToPosition(0);
    }
}
