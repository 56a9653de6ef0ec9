/*
 * A FrameLayout that creates and hosts a ViewPagerFixed, and reports whether the pager's current
 * page is at its top by asking pagerAdapter about the current item.
 */
package com.jd.lib.jdfan.view.view.nesting;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.jd.lib.jdfan.view.view.ViewPagerFixed;

public class NestPagerContainer extends FrameLayout {

    public ViewPager viewPager;
    /**
     * May stay null, in which case isCurrentPageAtTop returns true.
     */
    public NestedPagerAdapter pagerAdapter;

    public NestPagerContainer(Context context) {
        super(context);
        viewPager = new ViewPagerFixed(context);
        addView(viewPager);
    }

    public final boolean isCurrentPageAtTop() {
        return pagerAdapter == null || pagerAdapter.isPageAtTop(viewPager.getCurrentItem());
    }
}
