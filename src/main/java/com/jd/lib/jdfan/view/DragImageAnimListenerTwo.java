package com.jd.lib.jdfan.view;

import android.view.animation.Animation;

/**
 * Same as DragImageAnimListener: when the animation ends, restoring the view is posted to the
 * view's queue.
 */
final class DragImageAnimListenerTwo implements Animation.AnimationListener {
    final DragImageView target;

    DragImageAnimListenerTwo(DragImageView target) {
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        target.post(new DragImageAnimRunnableTwo(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
