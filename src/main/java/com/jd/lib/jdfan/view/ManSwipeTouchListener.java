package com.jd.lib.jdfan.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records the swipe direction for ManSwipePageListener against the previous touch x, and
 * an equal x counts as leftwards.
 */
final class ManSwipeTouchListener implements View.OnTouchListener {
    final ManStyleSwipView swipView;

    ManSwipeTouchListener(ManStyleSwipView swipView) {
this.swipView = swipView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
if (this.swipView.lastTouchX < event.getX()) {
    this.swipView.swipingLeft = false;
} else {
    this.swipView.swipingLeft = true;
}
this.swipView.lastTouchX = event.getX();
// Returning false lets the pager still handle the touch.
return false;
    }
}
