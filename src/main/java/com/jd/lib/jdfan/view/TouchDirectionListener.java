/*
 * Records on every touch event whether the finger moved left or right since the previous event,
 * writing into the swipe view's shared fields.
 */
package com.jd.lib.jdfan.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 左右滑动方向监听
 */

final class TouchDirectionListener implements View.OnTouchListener {
    final GoddessStyleSwipeView swipeView;


    TouchDirectionListener(GoddessStyleSwipeView goddessStyleSwipeView) {
        this.swipeView = goddessStyleSwipeView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // An unchanged X counts as a left swipe.
        if (swipeView.lastTouchX < event.getX()) {
            //向右滑
            swipeView.swipingLeft = false;
        } else {
            //向左滑
            swipeView.swipingLeft = true;
        }
        swipeView.lastTouchX = event.getX();
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
