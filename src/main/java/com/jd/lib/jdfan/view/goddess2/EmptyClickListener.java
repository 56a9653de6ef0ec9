/*
 * Click listener whose onClick does nothing; attaching it makes a view absorb taps that would
 * otherwise reach its parent.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final VideoGoddessViewHolder holder;

    EmptyClickListener(VideoGoddessViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Consumes the click without any action.
    }
}
