/*
 * Handles taps on the strip's tabs. A tap on the already selected tab calls onPageChanged on the
 * pager's adapter, but only when that adapter is a NestedPagerAdapter. Moving to another tab is
 * left to PageTabClickListener.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

import com.jd.lib.jdfan.view.view.nesting.NestedPagerAdapter;
import com.weltetia.common.widget.PagerSlidingTabStrip;

final class TabClickForwarder implements PagerSlidingTabStrip.OnTabClickListener {

    private final FloorTabStrip tabStrip;

    TabClickForwarder(FloorTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onClick(View tab, int position) {
        // Only a repeat tap acts, for example tapping tab 2 while tab 2 is selected calls
        // onPageChanged(2), while tapping tab 3 does nothing here.
        if (position == tabStrip.selectedPosition && tabStrip.pager != null && tabStrip.pager.getAdapter() != null &&
                tabStrip.pager.getAdapter() instanceof NestedPagerAdapter) {
            NestedPagerAdapter adapter = (NestedPagerAdapter) tabStrip.pager.getAdapter();
            adapter.onPageChanged(position);
        }
    }
}
