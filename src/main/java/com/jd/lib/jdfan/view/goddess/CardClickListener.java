/*
 * Handles a tap on one card: it runs the jump stored on the card's entity through JumpUtil with
 * the adapter's context, then sends a click event carrying that jump's srv value and the current
 * channel id.
 */
package com.jd.lib.jdfan.view.goddess;

import android.view.View;

import com.jd.lib.jdfan.activity.CardsGroupActivity;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.PicEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CardClickListener implements View.OnClickListener {
    final GoddessCardsAdapter adapter;
    final PicEntity entity;

    CardClickListener(GoddessCardsAdapter adapter, PicEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // entity.jump must be non-null, since both this call and the tracking call below read from
        // it.
        JumpUtil.execJump(adapter.context, entity.jump, 0);
        JDMtaUtils.sendCommonData(adapter.context, "GoddessStyle_ActivityCard", entity.jump.srv, "", CardsGroupActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_ActivityMain");
    }
}
