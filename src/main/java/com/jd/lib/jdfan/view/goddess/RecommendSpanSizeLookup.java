/*
 * Grid span rule for RecommendAdapter that gives header rows the full span count and defers every
 * other row to the lookup the grid had before.
 */
package com.jd.lib.jdfan.view.goddess;

import android.support.v7.widget.GridLayoutManager;

final class RecommendSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GridLayoutManager manager;
    final GridLayoutManager.SpanSizeLookup lookup;
    final RecommendAdapter adapter;
    RecommendSpanSizeLookup(RecommendAdapter recommendadapter, GridLayoutManager gridlayoutmanager, GridLayoutManager.SpanSizeLookup spansizelookup) {
        super();
        adapter = recommendadapter;
        manager = gridlayoutmanager;
        lookup = spansizelookup;
    }

    // The header spans the whole row
    @Override
    public int getSpanSize(int position) {
        int spanSize = 1;
        // 10001 is the header view type of HeaderFooterAdapter, and positions here are adapter
        // positions that include the header. Without a previous lookup, other rows take one span.
        if (adapter.getItemViewType(position) == 10001)
            spanSize = manager.getSpanCount();
        else if (lookup != null)
            spanSize = lookup.getSpanSize(position);
        return spanSize;
    }
}
