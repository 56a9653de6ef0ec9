/*
 * Holder for a product card with a square image, title, subtitle and an author row. bind sizes the
 * card and image from the inherited cardWidth and cardHeight, lays out the texts with margins and
 * sizes scaled from design values, and loads the main and author images. It wires two click
 * targets: the card opens the product through ItemClickListener, and the author row is handed to
 * the adapter's setAuthorClick.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class ProductCardViewHolder extends GoddessBaseViewHolder {

    /**
     * All views are looked up once in the constructor and restyled on each bind.
     */
    private SimpleDraweeView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView authorNameView;
    private SimpleDraweeView authorPicView;
    private RelativeLayout authorLayout;

    public ProductCardViewHolder(View view) {
        super(view);

        imageView = view.findViewById(R.id.goddess_item_img);
        titleView = view.findViewById(R.id.goddes_title);
        subtitleView = view.findViewById(R.id.goddes_subtitle);
        authorPicView = view.findViewById(R.id.goddess_item_author_pic);
        authorNameView = view.findViewById(R.id.goddess_item_author_name);
        authorLayout = view.findViewById(R.id.ll_author);
    }

    @Override
    public final void bind(Context context, GoddessProductAdapter adapter, GoddessProductEntity entity, GoddessConfigEntity config, final int position) {
        RecyclerView.LayoutParams holderLayoutParams = new RecyclerView.LayoutParams(cardWidth, cardHeight);
        itemView.setLayoutParams(holderLayoutParams);

        // The image is square, with both sides equal to cardWidth.
        FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(cardWidth, cardWidth);
        imageView.setLayoutParams(imgLayoutParams);
        JDImageUtils.displayImage(entity.indexImage, imageView);

        // The title spans the parent width with a scaled 19 top margin; its size goes from pixels
        // back to dip to match the DIP unit passed to setTextSize.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = DPIUtil.getWidthByDesignValue720(19);
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setText(entity.title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(28)));

        // The subtitle follows the same pattern with a scaled 9 margin and a scaled 24 size,
        // smaller than the title's 28.
        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitleParams.topMargin = DPIUtil.getWidthByDesignValue720(9);
        subtitleView.setLayoutParams(subTitleParams);
        subtitleView.setText(entity.subTitle);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(24)));

        authorNameView.setText(entity.authorName);
        authorNameView.setTextColor(Color.parseColor("#5D5D5D"));
        // Unlike the title and subtitle, this size is given straight in pixels, so no px2dip step
        // is used.
        authorNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(28));

        // The existing params are edited in place; the cast requires the author picture's parent
        // to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) authorPicView.getLayoutParams();
        layoutParams.width = DPIUtil.getWidthByDesignValue720(30);
        layoutParams.height = DPIUtil.getWidthByDesignValue720(30);
        JDImageUtils.displayImage(entity.authorPic, authorPicView);

        itemView.setOnClickListener(new ItemClickListener(this, entity, context, adapter, position));
        // The author click is left to the adapter, which decides what authorLayout does for this
        // entity.
        adapter.setAuthorClick(authorLayout, entity);
    }
}
