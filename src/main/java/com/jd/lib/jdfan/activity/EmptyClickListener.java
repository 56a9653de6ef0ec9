/*
 * Click listener that ignores every click; GoddessStyleActivity sets it on its title view.
 */
package com.jd.lib.jdfan.activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final GoddessStyleActivity activity;

    EmptyClickListener(GoddessStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
