/*
 * Fills one collocation card. bind sizes the item to cardWidth by cardHeight from the base holder,
 * then shows a square cover with the item count, a title and subtitle, and the author's avatar and
 * name. Text sizes and margins come from DPIUtil design-width values, so spacing scales with the
 * screen. Taps on the whole card go to CollocationClickListener. The author block is wired by the
 * adapter's setAuthorClick, so the two areas can lead to different places.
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

public final class CollocationHolder extends GoddessBaseViewHolder {

    private SimpleDraweeView coverImage;
    private TextView titleView;
    private TextView subtitleView;
    private TextView numberView;
    private SimpleDraweeView authorPic;
    private TextView authorName;

    private RelativeLayout imageLayout;
    private RelativeLayout authorLayout;

    public CollocationHolder(View itemView) {
        super(itemView);
        coverImage = (SimpleDraweeView) itemView.findViewById(R.id.goddess_item_dapei_image);
        titleView = (TextView) itemView.findViewById(R.id.goddes_title);
        subtitleView = (TextView) itemView.findViewById(R.id.goddes_subtitle);
        numberView = (TextView) itemView.findViewById(R.id.goddess_item_dapei_number);
        authorPic = (SimpleDraweeView) itemView.findViewById(R.id.goddess_item_author_pic);
        authorName = (TextView) itemView.findViewById(R.id.goddess_item_author_name);
        imageLayout = (RelativeLayout) itemView.findViewById(R.id.goddess_item_dapei_image_layout);
        authorLayout = (RelativeLayout) itemView.findViewById(R.id.ll_author);
    }

    @Override
    public void bind(Context context, GoddessProductAdapter callback, GoddessProductEntity product, GoddessConfigEntity config, int pos) {
        // item style
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(cardWidth, cardHeight);
        // The card size is cardWidth by cardHeight, both taken from the base
        // holder.
        itemView.setLayoutParams(params);

        // img
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(cardWidth, cardWidth);
        // The cover area and its image are both cardWidth on each side, so the image fills a
        // square exactly.
        imageLayout.setLayoutParams(layoutParams1);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(cardWidth, cardWidth);
        coverImage.setLayoutParams(layoutParams2);
        JDImageUtils.displayImage(product.indexImage, coverImage);

        // skuNum is joined to the count label by string concatenation, so its value prints as text
        // before the suffix.
        numberView.setText(product.skuNum + "个商品");

        // title
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Title margin 19 and subtitle margin 9 are design-width units, turned into pixels for the
        // current screen.
        layoutParams3.topMargin = DPIUtil.getWidthByDesignValue720(19);
        titleView.setLayoutParams(layoutParams3);
        titleView.setText(product.title);
        // The title size goes through px2dip with a DIP unit, while the author name below sets the
        // design pixel value directly with a PX unit. Both give a size tied to screen width.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(28)));

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = DPIUtil.getWidthByDesignValue720(9);
        subtitleView.setLayoutParams(layoutParams4);
        subtitleView.setText(product.subTitle);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(24)));

        // name
        authorName.setText(product.authorName);
        authorName.setTextColor(Color.parseColor("#5D5D5D"));
        authorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(28));

        // The avatar's existing params are edited in place rather than replaced, so the
        // RelativeLayout rules it already carries are kept.
        RelativeLayout.LayoutParams authorLp = (RelativeLayout.LayoutParams) authorPic.getLayoutParams();
        authorLp.width = DPIUtil.getWidthByDesignValue720(30);
        authorLp.height = DPIUtil.getWidthByDesignValue720(30);
        JDImageUtils.displayImage(product.authorPic, authorPic);

        itemView.setOnClickListener(new CollocationClickListener(this, context, product, callback, pos));
        // The author block's click is handed to the adapter instead of a local listener,
        // separately from the card-wide listener set just above.
        callback.setAuthorClick(authorLayout, product);
    }
}
