/*
 * Decides how many grid columns each adapter position takes: view type 10002 fills the whole row,
 * and any other type uses the lookup the grid had before this one, or one column if none was
 * captured.
 */
package com.jd.lib.jdfan.view.goddess;

import android.support.v7.widget.GridLayoutManager;

final class CardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GoddessCardsAdapter adapter;
    final GridLayoutManager manager;
    final GridLayoutManager.SpanSizeLookup originalLookup;

    CardSpanSizeLookup(GoddessCardsAdapter adapter, GridLayoutManager manager, GridLayoutManager.SpanSizeLookup originalLookup) {
        this.adapter = adapter;
        this.manager = manager;
        this.originalLookup = originalLookup;
    }

    @Override
    public final int getSpanSize(int position) {
        int itemViewType = adapter.getItemViewType(position);

        if (itemViewType == 10002) {
            return manager.getSpanCount();
        } else {
            // Without a captured lookup, every item other than type 10002 takes a single column.
            if (originalLookup != null) {
                return originalLookup.getSpanSize(position);
            }
            return 1;
        }
    }
}
