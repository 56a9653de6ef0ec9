package com.jd.lib.jdfan.activity;

import android.graphics.Color;

import com.jd.lib.jdfan.R;

/**
 * Sets the starred state without changing likeNum, so the shown count stays as it was.
 */
final class StarAddTask implements Runnable {
    final StarCallback listener;

    StarAddTask(StarCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.operateMode = 1;
        this.listener.activity.starIcon.setBackgroundResource(R.drawable.goddess_star_icon);
        this.listener.activity.starText.setTextColor(Color.parseColor("#D388C9"));
    }
}
