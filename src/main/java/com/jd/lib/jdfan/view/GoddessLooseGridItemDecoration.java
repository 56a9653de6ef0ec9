/*
 * Spaces a three-column RecyclerView grid in the same way as the compact decoration, with wider
 * values. Items get no top gap and 39 design units below. The left and right offsets are chosen by
 * position modulo 3, so the outer columns sit against the edges.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

public final class GoddessLooseGridItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * Integer division rounds down. At 720 pixels with units at 1:1, (720 - 170) / 3 = 183, then
     * 183 - 170 = 13.
     */
    private int columnSpacing = ((DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(170)) / 3) - DPIUtil.getWidthByDesignValue720(170);
    private int itemSpacing = DPIUtil.getWidthByDesignValue720(20);

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = DPIUtil.getWidthByDesignValue720(0);
        outRect.bottom = DPIUtil.getWidthByDesignValue720(39);
        int position = parent.getChildAdapterPosition(view);
        // Each column's offsets sum to columnSpacing. With 13 and itemSpacing 20, the first column
        // gets 0 and 13, the middle one 7 and 6, and the last 13 and 0. A negative position such
        // as -1 matches no branch.
        if (position % 3 == 0) {
            outRect.left = 0;
            outRect.right = this.columnSpacing;
        } else if (position % 3 == 1) {
            outRect.left = this.itemSpacing - this.columnSpacing;
            outRect.right = (2 * this.columnSpacing) - this.itemSpacing;
        } else if (position % 3 == 2) {
            outRect.left = this.columnSpacing;
            outRect.right = 0;
        }
    }
}
