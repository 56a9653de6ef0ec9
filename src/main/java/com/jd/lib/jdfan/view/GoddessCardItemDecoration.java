/*
 * Gives every card list item fixed spacing in 720-wide design units: top 24, bottom 14, and left
 * and right 10 each. Items whose adapter view type is above 2000 keep only the left spacing, with
 * top, bottom and right all set to 0.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 楼层列表项装饰器
 */
public final class GoddessCardItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = DPIUtil.getWidthByDesignValue720(24);
        outRect.bottom = DPIUtil.getWidthByDesignValue720(14);
        outRect.left = DPIUtil.getWidthByDesignValue720(10);
        outRect.right = DPIUtil.getWidthByDesignValue720(10);

        // The view type is looked up through the adapter position of this child.
        int position = parent.getChildAdapterPosition(view);
        int itemViewType = parent.getAdapter().getItemViewType(position);
        // 视图类型大于2000时，顶部、底部、右边距设为0
        if (itemViewType > 2000) {
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = 0;
        }
    }
}
