/*
 * Reports the end of a card's exit animation to the owner's FlingCallback with the stored
 * direction. It then clears the owner's animating flag, so exitLeft or exitRight may run again.
 */
package com.jd.lib.jdfan.view.view.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ExitAnimatorListener extends AnimatorListenerAdapter {
    final CardTouchListener owner;
    final boolean toLeft;

    ExitAnimatorListener(CardTouchListener owner, boolean toLeft) {
        this.owner = owner;
        this.toLeft = toLeft;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The callback runs before the flag drops, so an exit requested on the same owner from
        // inside it is still ignored.
        this.owner.listener.onCardExited(this.toLeft);
        this.owner.animating = false;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    @Override
    public final void onAnimationPause(Animator animator) {
        super.onAnimationPause(animator);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
    }
}
