/*
 * Card click listener made with its adapter and one PicEntity. On click it follows the entity's
 * jump using the adapter's context, then sends a tracking event. The tracking event's only
 * per-card value is jump.srv; the activity class name, Constants.channelId and the fixed event and
 * page names fill the rest.
 */
package com.jd.lib.jdfan.view.goddess;

import android.view.View;

import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.PicEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Click on a pager card. It does nothing when the entity has no jump.
 */
final class PicPagerClickListener implements View.OnClickListener {
    final PicEntity entity;
    final PicPagerAdapter pagerAdapter;
    PicPagerClickListener(PicPagerAdapter picpageradapter , PicEntity picentity) {
        super();
        pagerAdapter = picpageradapter;
        entity = picentity;
    }

    public void onClick(View view) {
        // entity is dereferenced here without a check, so the constructor must be given a non-null
        // entity.
        if (entity.jump != null) {
            // The jump runs before tracking, so a failure while reporting cannot stop navigation.
            JumpUtil.execJump( pagerAdapter.context, entity.jump, 0);
            // Any Throwable from tracking is swallowed, and its stack trace is printed only when
            // Log.E is set.
            try {
                JDMtaUtils.sendCommonData(pagerAdapter.context, "GoddessStyle_HeadCard", entity.jump.srv, "", GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
            } catch (Throwable throwable) {
                if (Log.E)
                    throwable.printStackTrace();
            }
        }
    }
}
