/*
 * Turns a title-bar back click into a GODDESS_ONTITLEBACK GoddessEvent on the default EventBus.
 * What happens next depends on its subscribers.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessEvent;

import de.greenrobot.event.EventBus;

final class TitleBackClickListener implements View.OnClickListener {
    final GoddessTitleBarView titleView;

    TitleBackClickListener(GoddessTitleBarView titleView) {
this.titleView = titleView;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONTITLEBACK"));
    }
}
