/*
 * Click listener holding a GoddessTitleView it never reads; each click posts a new GoddessEvent
 * with a fixed tag to the default EventBus.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessEvent;

import de.greenrobot.event.EventBus;

final class TitleViewBackClickListener implements View.OnClickListener {
    final GoddessTitleView titleView;

    TitleViewBackClickListener(GoddessTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View view) {
        // Back is not handled here. It is posted as an event for subscribers of the default bus.
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONTITLEBACK"));
    }
}
