/*
 * Frame layout that hosts a LoopViewPager and an optional CursorLayout. As the page-change
 * listener, it lights the cursor on each selection and posts a delayed message to its
 * CarouselHandler carrying the current item and a timestamp. lastSwitchTime is the shared stamp
 * that sets the newest message apart. dragging, running and detached are package-visible flags,
 * and this class itself only writes detached, on attach and on detach.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.LoopViewPager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.weltetia.app.mall.utils.ui.view.CursorLayout;

/**
 * 支持轮播的ViewPager
 *
 */
public class AutoPlayCarouselView extends FrameLayout implements ViewPager.OnPageChangeListener{

    protected LoopViewPager viewPager;

    /**
     * -1 until the first post; stamps are current times, so none matches it before then.
     */
    long lastSwitchTime= -1;
    private Handler handler = new CarouselHandler(this);
    private CursorLayout cursorLayout;
    private boolean autoPlay = true;
    boolean dragging;
    boolean running;
    boolean detached;

    public AutoPlayCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cursor is optional: its dots are lit only when there is one.
        if (cursorLayout != null) {
            cursorLayout.openLight(position);
        }
        scheduleAutoScroll();
    }

    /**
     * Each call stamps lastSwitchTime and posts the current item with that stamp after 4000 ms.
     * Only the newest message's msg.obj matches lastSwitchTime.
     */
    private synchronized void scheduleAutoScroll() {
        // Nothing is posted when autoPlay is false or no pager is set.
        if (viewPager != null && autoPlay){
            lastSwitchTime = System.currentTimeMillis();
            Message msg = Message.obtain();
            // what carries the item index at posting time, not at delivery.
            msg.what = viewPager.getCurrentItem();
            msg.obj = lastSwitchTime;
            // Example: a selection at time 1000 posts stamp 1000, and another at 2500 posts stamp
            // 2500, after which the first message's stamp no longer equals lastSwitchTime.
            handler.sendMessageDelayed(msg, 4000L);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onAttachedToWindow() {
        // detached is updated before super runs, so it is already current during the framework
        // callback.
        detached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }


}
