/*
 * Waits for an animation on a DragImageView to end, then posts a DragImageAnimRunnable to that
 * view, so the ghost view is removed and the view shown after the animation callback has returned.
 */
package com.jd.lib.jdfan.view;

import android.view.animation.Animation;

final class DragImageAnimListener implements Animation.AnimationListener {
    final DragImageView target;

    DragImageAnimListener(DragImageView target) {
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        target.post(new DragImageAnimRunnable(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
