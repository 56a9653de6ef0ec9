/*
 * Listens on the default EventBus while attached to a window and uses brand events to decide, on
 * each touch dispatch, whether to ask the parent not to intercept. Its own touch handling also
 * holds off the parent until the finger lifts, claims every event, and catches exceptions thrown
 * by ViewPager so they are printed instead of raised.
 */
package com.jd.lib.jdfan.view.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jd.lib.jdfan.util.ItemEvent;
import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * 解决 ViewPager 与父控件滑动冲突问题.
 */
public class ViewPagerFixed extends ViewPager {
    private boolean touchIntercepting = false;
    private int touchSlop;
    private boolean brandFlag = false;

    public ViewPagerFixed(Context context) {
        this(context, null);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * For the update flag event, value 0 clears both flags and any other value turns
     * touchIntercepting on. -1 also sets brandFlag, so value 5 leaves brandFlag as it was.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof ItemEvent) {
            if ("MIAOSHA_BRAND_INNER_UPDATE_FLAG".equals(event.getType())) {
                if (((ItemEvent) event).value == 0) {
                    this.brandFlag = false;
                    this.touchIntercepting = false;
                } else {
                    if (((ItemEvent) event).value == -1) {
                        this.brandFlag = true;
                    }
                    this.touchIntercepting = true;
                }
            }
            
            if ("MIAOSHA_BRAND_INNER_NEXT".equals(event.getType())) {
                // Moves one page forward. ViewPager clamps the item to the adapter's last page, so
                // on the last page nothing changes.
                setCurrentItem(getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if an object registers twice, and the view can be attached again after
        // being detached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is applied before every event, so a change made by an event takes effect
        // partway through a gesture.
        if (touchIntercepting) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            // ACTION_CANCEL goes to the default branch, so only ACTION_UP lets the parent
            // intercept again.
            switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            // The result of super is ignored: the pager always consumes the event unless an
            // exception is caught.
            super.onTouchEvent(e);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // An IllegalArgumentException from ViewPager is printed, and the event is treated as
            // not intercepted.
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

}
