/*
 * Spaces items of a three-column RecyclerView grid. Each item gets 16 design units above and
 * below. Its left and right offsets are picked from the adapter position modulo 3, so the first
 * column is flush left and the third is flush right.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

public final class GoddessCompactGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The screen width less 60 design units, split three ways, minus 210 units. With 720 pixels
     * and units at 1:1, this gives (720 - 60) / 3 = 220, and 220 - 210 = 10.
     */
    private int columnSpacing = ((DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(60)) / 3) - DPIUtil.getWidthByDesignValue720(210);
    private int itemSpacing = DPIUtil.getWidthByDesignValue720(15);

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
super.getItemOffsets(outRect, view, parent, state);
outRect.top = DPIUtil.getWidthByDesignValue720(16);
outRect.bottom = DPIUtil.getWidthByDesignValue720(16);
int position = parent.getChildAdapterPosition(view);
// Every column's left and right add up to columnSpacing, so all three take the same total. With
// columnSpacing 10 and itemSpacing 15, the middle item gets 5 on the left and 5 on the right.
// Position -1 leaves remainder -1 in Java, so it matches no branch and keeps the left and right
// that the base call set.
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
