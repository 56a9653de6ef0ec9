/*
 * Turns raw touches on one card into taps and horizontal flings, reported through FlingCallback,
 * and animates the card off screen when asked. ACTION_DOWN records the start point and time,
 * ACTION_MOVE tracks the offset, and ACTION_UP classifies the gesture. Card geometry is captured
 * once at construction, so the view must already be laid out by then. The animating flag is raised
 * by animateOut and cleared by ExitAnimatorListener, which keeps exitLeft and exitRight from
 * overlapping.
 */
package com.jd.lib.jdfan.view.view.carousel;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

public final class CardTouchListener implements View.OnTouchListener {

    private final Object cardData;
    private float deltaX;
    private float deltaY;
    private float dragRange;
    private int animDuration;
    private float diagonalFactor;
    private final int cardWidth;
    private final int cardHeight;
    private final int parentWidth;
    private final float halfWidth;
    private final float initialX;
    private final float initialY;
    private final int stateIdle;
    private final int stateActive;
    private int touchSlop;
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private int touchHalf;
    private boolean pending;
    private View cardView = null;
    private long touchDownTime;

    boolean animating;
    final FlingCallback listener;

    protected interface FlingCallback {
        void onCardTapped(Object data);

        void onCardExited(boolean toLeft);

        void onCardFling(boolean toLeft);
    }

    public CardTouchListener(View view, Object data, float range, FlingCallback listener) {
        this.stateIdle = 0;
        this.stateActive = 1;


        this.animating = false;

        // cos 45° is about 0.707; animateOut divides the card width by it to push a left exit
        // further past the edge.
        this.diagonalFactor = ((float) Math.cos(Math.toRadians(45.0D)));


        this.pending = false;


        this.animDuration = 300;


        this.cardView = view;
        this.initialX = view.getX();
        this.initialY = view.getY();
        this.cardWidth = view.getWidth();
        this.cardHeight = view.getHeight();
        this.halfWidth = (this.cardWidth / 2.0F);
        this.cardData = data;
        // The view must already have a ViewGroup parent: a null parent or another kind of
        // ViewParent makes the constructor throw.
        this.parentWidth = ((ViewGroup) view.getParent()).getWidth();
        this.dragRange = range;
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        // Scaled slop in pixels; movement within it on both axes counts as a tap.
        this.touchSlop = configuration.getScaledTouchSlop();
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    this.downX = event.getRawX();
                    this.downY = event.getRawY();
                    this.touchDownTime = System.currentTimeMillis();
                    this.deltaX = 0.0F;
                    this.deltaY = 0.0F;
                    if (this.downY < this.cardHeight / 2) {
                        this.touchHalf = 0;
                    } else {
                        this.touchHalf = 1;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    this.upX = event.getRawX();
                    this.upY = event.getRawY();
                    float absDx = Math.abs(this.upX - this.downX);
                    float absDy = Math.abs(this.upY - this.downY);
                    // A tap needs both offsets within slop and a press shorter than the jump-tap
                    // timeout. For example, with a slop of 16 px, a quick release after a 10 px
                    // drift is a tap, while a 20 px drift is not.
                    if ((absDx <= this.touchSlop) && (absDy <= this.touchSlop)
                            && (System.currentTimeMillis() - this.touchDownTime < ViewConfiguration.getJumpTapTimeout())) {
                        // a tap on the card opens it, a tap beside it slides on
                        if (this.downX < this.initialX + this.cardWidth) {
                            this.listener.onCardTapped(this.cardData);
                        } else {
                            this.listener.onCardFling(true);
                        }
                    } else if ((absDx > this.touchSlop) && (absDx >= absDy)) {
                        // A drag beyond slop that is at least as wide as it is tall flings, and
                        // drags that are mostly vertical are ignored. The direction comes from the
                        // last MOVE offset, so deltaX < 0 is leftward. If no MOVE arrived, deltaX
                        // stays 0 from ACTION_DOWN and the fling counts as rightward.
                        this.listener.onCardFling(this.deltaX < 0.0F);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    float dx = rawX - this.downX;
                    float dy = rawY - this.downY;
                    this.deltaX = dx;
                    this.deltaY = dy;
                    if (this.touchHalf == 1) {
                    }
                    break;
                }
                // A gesture taken over by a parent is neither a tap nor a fling.
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
        } catch (Exception ex) {
            // Any exception is printed and swallowed, and the event is still consumed.
            ex.printStackTrace();
        }
        // Returning true consumes every event, so this listener keeps receiving the rest of the
        // gesture.
        return true;
    }

    private void animateOut(boolean toLeft, long duration) {
        this.animating = true;


        float targetX = 0.0F;
        if (toLeft) {
            // A right exit targets translation 0. A left exit moves the card by -w - (w/0.707 -
            // w); for example, a 400 px card goes to about -566 px.
            targetX = -this.cardWidth - (this.cardWidth / this.diagonalFactor - this.cardWidth);
        }

        // y(initialY) also restores the vertical position, and the listener reports the exit once
        // the animation ends.
        this.cardView.animate()
                .setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .translationX(targetX)
                .y(this.initialY)
                .setListener(new ExitAnimatorListener(this, toLeft))
                .start();
    }

    /**
     * Ignored while an exit animation is running.
     */
    public final void exitLeft(long duration) {
        if (!this.animating) {
            animateOut(true, duration);
        }
    }

    public final void exitRight(long duration) {
        if (!this.animating) {

            animateOut(false, duration);
        }
    }
}
