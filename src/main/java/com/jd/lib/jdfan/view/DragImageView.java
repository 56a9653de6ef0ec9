/*
 * Floating image that the user can drag inside its RelativeLayout parent and that snaps to the
 * nearer side on release. dispatchTouchEvent records the press point and drawable; onTouchEvent
 * then builds a ghost copy in the parent on the first move, hides the real view and moves the
 * ghost with the finger, clamped to the parent. On release the real view is re-laid at the left or
 * right edge while the ghost animates there; a release inside touchArea hides the view instead.
 * Releases close to the press point count as clicks, and cancelDrag blocks dragging until the next
 * press.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.jdsdk.utils.DPIUtil;

public class DragImageView extends SimpleDraweeView {
    /**
     * Read once at construction and used only for the distance of the right-side snap animation.
     */
    private int screenWidth = DPIUtil.getWidth();
    private int dragX;
    private int dragY;
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private SimpleDraweeView ghostView;//拖拽中的虚像
    private RelativeLayout parentLayout;
    private RelativeLayout.LayoutParams floatParams;
    private boolean dragging = false;
    /**
     * Compared against raw screen coordinates, so it must be given in screen pixels; while null,
     * no release counts as inside it.
     */
    private Rect touchArea;
    private Drawable downDrawable;
    private OnClickListener clickListener;
    /**
     * Cleared on every press and set by cancelDrag; move events do nothing while it is set.
     */
    private boolean locked; //是否锁定不能拖拽

    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public final void setTouchArea(Rect touchArea) {
        this.touchArea = touchArea;
    }

    /**
     * Runs before onTouchEvent, so the press point (in this view's coordinates) and the drawable
     * to copy are captured even if the gesture later becomes a drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int ev_x = (int) ev.getX();
        int ev_y = (int) ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 按下时，先解锁
            locked = false;
            downX = ev_x;
            downY = ev_y;
            downDrawable = getDrawable();
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            if (!locked) {
                // The first unlocked move sets up the ghost. INVISIBLE keeps the real view's
                // space, the cast requires the parent to be a RelativeLayout and throws otherwise,
                // and the ghost starts at the view's current bounds showing the drawable from the
                // press.
                if (!dragging) {
                    //初始化虚像相关
                    dragging = true;
                    setVisibility(View.INVISIBLE);
                    parentLayout = (RelativeLayout) getParent();
                    floatParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
                    floatParams.leftMargin = getLeft();
                    floatParams.topMargin = getTop();
                    ghostView = new SimpleDraweeView(getContext());
                    ghostView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ghostView.setImageDrawable(downDrawable);
                    parentLayout.addView(ghostView, floatParams);
                }
                // The real view stays put, so the finger offset from the press point is added to
                // its left and top. With left 100, press x 20 and current x 70, dragX is 150.
                dragX = (int) (getLeft() + event.getX() - downX);
                dragY = (int) (getTop() + event.getY() - downY);
                //左右拖拽以父容器内为限
                if (dragX > parentLayout.getWidth() - getWidth()) {
                    dragX = parentLayout.getWidth() - getWidth();
                } else if (dragX < 0) {
                    dragX = 0;
                }
                //上下拖拽以父容器内为限
                if (dragY > parentLayout.getHeight() - getHeight()) {
                    dragY = parentLayout.getHeight() - getHeight();
                } else if (dragY < 0) {
                    dragY = 0;
                }
                floatParams.leftMargin = dragX;
                floatParams.topMargin = dragY;
                if (ghostView != null) {
                    ghostView.setLayoutParams(floatParams);
                }

            }
            break;
        case MotionEvent.ACTION_UP:
            // A release over the touch area removes the ghost and hides the view with GONE,
            // skipping both the snap and the click check below.
            if (isInTouchArea((int) event.getRawX(), (int) event.getRawY())) {
                removeGhostView();
                setVisibility(View.GONE);
                dragging = false;
                return super.onTouchEvent(event);
            }
            //虚像存在，归位
            if (ghostView != null) {
                //拖动才会显示动画
                if (dragging) {
                    // Compares the ghost's center with the parent's center. With parent 1080,
                    // width 200 and dragX 400, the center is 500, below 540, so the view goes
                    // left.
                    if (dragX + ghostView.getWidth() / 2 >= parentLayout.getWidth() / 2) {
                        RelativeLayout.LayoutParams currentParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
                        currentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        currentParams.topMargin = dragY;
                        currentParams.rightMargin = DPIUtil.dip2px(10);
                        setLayoutParams(currentParams);
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, screenWidth - ghostView.getRight() - DPIUtil.dip2px(10), 0, 0);
                        translateAnimation.setDuration(100);
                        ghostView.startAnimation(translateAnimation);
                        translateAnimation.setAnimationListener(new DragImageAnimListener(this));
                    } else {
                        // The real view moves at once to a 10 dp left margin at the dragged
                        // height, while the ghost slides horizontally over 100 ms from its spot to
                        // the same place.
                        floatParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        RelativeLayout.LayoutParams currentParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
                        currentParams.leftMargin = DPIUtil.dip2px(10);
                        currentParams.topMargin = dragY;
                        setLayoutParams(currentParams);
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, -ghostView.getLeft() + DPIUtil.dip2px(10), 0, 0);
                        translateAnimation.setDuration(100);
                        ghostView.startAnimation(translateAnimation);
                        translateAnimation.setAnimationListener(new DragImageAnimListener(this));
                    }
                }
            } else {
                // Reached when no ghost exists, as after a press and release with no move, and
                // makes the view visible again.
                setVisibility(VISIBLE);
            }
            dragging = false;
            upX = (int) event.getX();
            upY = (int) event.getY();
            // A release within 10 px of the press in both axes is a click, even after a short
            // drag. A press at (50, 50) and release at (58, 45) fires the listener.
            if (upX >= downX - 10 && upX <= downX + 10 && upY >= downY - 10 && upY <= downY + 10) {
                if (clickListener != null) {
                    clickListener.onClick(this);
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // A gesture taken by an ancestor puts the view back as it was, with no click.
            cancelDrag();
            break;
        default:
            break;
        }
        // The click listener is not registered with the base view, so this call does not fire it a
        // second time.
        return super.onTouchEvent(event);
    }


    public final boolean isInTouchArea(int x, int y) {
        return touchArea != null && touchArea.contains(x, y);
    }

    /**
     * Does nothing without a parent captured by a drag; nulling the ghost makes repeated calls
     * no-ops.
     */
    final void removeGhostView() {
        if (ghostView != null && parentLayout != null) {
            parentLayout.removeView(ghostView);
            ghostView = null;
        }
    }

    /**
     * 取消/结束拖拽
     */
    public final void cancelDrag() {
        //取消/结束拖拽，锁定不能拖拽
        locked = true;
        // Visibility is restored only mid-drag, so calling this when idle only sets the lock.
        if (dragging) {
            if (ghostView != null) {
                removeGhostView();
            }
            setVisibility(View.VISIBLE);
            dragging = false;
        }
    }

    /**
     * Kept here instead of passed to the base view, so clicks come only from the distance check in
     * onTouchEvent.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        clickListener = l;
    }
}
