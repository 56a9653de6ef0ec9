/*
 * Decides the grid span per adapter position: a 10002, 1008 or 1003 view type, or any type above
 * 2000, fills the row, and every other position uses the lookup that was installed before this
 * one, or a single span if there was none.
 */
package com.jd.lib.jdfan.view.goddess;

import android.support.v7.widget.GridLayoutManager;

final class GoddessSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final GoddessProductAdapter adapter;
    final GridLayoutManager layoutManager;
    final GridLayoutManager.SpanSizeLookup originalLookup;

    GoddessSpanSizeLookup(GoddessProductAdapter adapter, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }

    @Override
    public final int getSpanSize(int position) {

        // Read on each call, so a later span count change is followed; e.g. with 2 spans a 2001
        // item takes 2.
        final int spanCount = this.layoutManager.getSpanCount();

        // 10002、专题、单视频以及 2000 以上的类型占满整行
        if (this.adapter.getItemViewType(position) == 10002
                || this.adapter.getItemViewType(position) == 1008
                || this.adapter.getItemViewType(position) == 1003
                || this.adapter.getItemViewType(position) > 2000) {
            return spanCount;
        }

        if (this.originalLookup != null) {
            return this.originalLookup.getSpanSize(position);
        }
        return 1;
    }
}
