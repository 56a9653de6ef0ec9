/*
 * Gives every list item the same spacing of 8 design units on all four sides, overwriting whatever
 * the superclass set. GoddessFloorView installs it on its card grid. Because neighbors each add
 * their own spacing, the gap between two cards comes to 16 units.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 主界面列表项装饰器
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {


    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = DPIUtil.getWidthByDesignValue720(8);
        outRect.bottom = DPIUtil.getWidthByDesignValue720(8);
        outRect.left = DPIUtil.getWidthByDesignValue720(8);
        outRect.right = DPIUtil.getWidthByDesignValue720(8);
    }

}
