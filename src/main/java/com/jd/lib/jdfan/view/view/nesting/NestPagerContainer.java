package com.jd.lib.jdfan.view.view.nesting;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.jd.lib.jdfan.view.view.ViewPagerFixed;

/**
 * FrameLayout holding a single ViewPagerFixed added in the constructor.
 */
public class NestPagerContainer extends FrameLayout {

    public ViewPager viewPager;
    /**
     * May stay null, in which case canScrollCurrentPage returns true.
     */
    public NestedPagerAdapter pagerAdapter;

    public NestPagerContainer(Context context) {
        super(context);
        viewPager = new ViewPagerFixed(context);
        addView(viewPager);
    }

    public final boolean canScrollCurrentPage() {
        return pagerAdapter == null || pagerAdapter.canScrollPage(viewPager.getCurrentItem());
    }
}
