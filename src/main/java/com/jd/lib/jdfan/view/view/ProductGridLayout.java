/*
 * Builds a white two-column RecyclerView grid that fills the layout, with
 * GoddessCardItemDecoration and nested scrolling on, and lays an image button over its
 * bottom-right corner. The layout sets no adapter or click listener itself; both views are handed
 * out through the getters.
 */
package com.jd.lib.jdfan.view.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.view.GoddessCardItemDecoration;
import com.weltetia.common.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class ProductGridLayout extends RelativeLayout {
    private String type;
    private RecyclerView recyclerView;
    private SimpleDraweeView bottomButton;

    public ProductGridLayout(Context context, String goddessType) {
        super(context);
        this.type = goddessType;
        this.recyclerView = new RecyclerView(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.addItemDecoration(new GoddessCardItemDecoration());
        this.recyclerView.setNestedScrollingEnabled(true);
        this.recyclerView.setBackgroundColor(Color.WHITE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The left margin is the design value 20, converted by DPIUtil into pixels for this
        // screen.
        layoutParams.leftMargin = DPIUtil.getWidthByDesignValue720(20);
        // The type picks the right margin: "0003" mirrors the left margin, while "0004" and any
        // other value, null included, end up with a right margin of 0. Calling equals on the
        // literal keeps a null type from throwing.
        if("0003".equals(this.type)){
            layoutParams.rightMargin = DPIUtil.getWidthByDesignValue720(20);
        } else if("0004".equals(this.type)) {
            layoutParams.rightMargin = DPIUtil.getWidthByDesignValue720(0);
        }
        this.recyclerView.setLayoutParams(layoutParams);
        addView(this.recyclerView);
        this.bottomButton = new SimpleDraweeView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The offset is 60dp turned into pixels.
        layoutParams2.bottomMargin = DPIUtil.dip2px(60.0f);
        // The button sits in the bottom-right corner, 60dp up.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The 12dp padding on each side makes the view larger than its image, so the button is
        // easier to tap.
        this.bottomButton.setPadding(DPIUtil.dip2px(12.0f), DPIUtil.dip2px(12.0f), DPIUtil.dip2px(12.0f), DPIUtil.dip2px(12.0f));
        this.bottomButton.setLayoutParams(layoutParams2);
        this.bottomButton.setImageResource(R.drawable.button_m_01);
        addView(this.bottomButton);
    }

    /**
     * Returns the grid built in the constructor; it is never replaced.
     */
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public SimpleDraweeView getBottomButton() {
        return this.bottomButton;
    }
}
