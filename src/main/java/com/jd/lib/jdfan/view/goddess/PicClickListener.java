/*
 * Handles a click on one picture page in the swipe pager: it follows the picture's jump through
 * the pager adapter's context and then sends a GoddessStyle_HeadCard event with that jump's srv
 * value.
 */
package com.jd.lib.jdfan.view.goddess;

import android.view.View;

import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.PicEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PicClickListener implements View.OnClickListener {

    final PicSwipeAdapter adapter;
    final PicEntity entity;

    PicClickListener(PicSwipeAdapter adapter, PicEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {

        // A picture without a jump ignores the click, sending no event.
        if (null != this.entity.jump) {
            JumpUtil.execJump(this.adapter.context, this.entity.jump, 0);

            // The jump has already run, so a failure while reporting is only logged.
            try {

                JDMtaUtils.sendCommonData(this.adapter.context, "GoddessStyle_HeadCard", this.entity.jump.srv,
                        "", GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");

            } catch (Throwable e) {
                if (Log.E) e.printStackTrace();
            }

        }

    }
}
