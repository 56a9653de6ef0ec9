package com.jd.lib.jdfan.view.view.nesting;

import android.support.v4.view.PagerAdapter;

public abstract class NestedPagerAdapter extends PagerAdapter {

    public abstract void onPageChanged(int newPosition);

    /**
     * Whether the page at position is at its top and cannot scroll further up; NestPagerContainer
     * asks this for the current item.
     */
    public abstract boolean isPageAtTop(final int position);

}
