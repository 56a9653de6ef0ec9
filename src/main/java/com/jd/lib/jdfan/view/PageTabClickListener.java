/*
 * Handles a tap on one tab. It first notifies the strip's tab click listener, if one is set, with
 * the tab's index, then moves the pager to that index, using the strip's smooth-scroll flag.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

final class PageTabClickListener implements View.OnClickListener {
    private final FloorTabStrip tabStrip;
    private final int tabIndex;

    PageTabClickListener(FloorTabStrip tabStrip, int tabIndex) {
        this.tabStrip = tabStrip;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before the pager moves.
        if (tabStrip.tabClickListener != null) {
            tabStrip.tabClickListener.onClick(v, tabIndex);
        }
        tabStrip.pager.setCurrentItem(tabIndex, tabStrip.isViewPagerSmoothScroll);
    }
}
