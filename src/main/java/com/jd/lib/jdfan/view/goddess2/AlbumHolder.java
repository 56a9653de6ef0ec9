/*
 * Fills one album card in the goddess list. bind sizes the item to the base holder's cardWidth by
 * cardHeight, may tint an overlay with the config's main colour, then lays out and loads three
 * product images. It also picks the title text and sets a fixed subtitle label. Sizes come from
 * DPIUtil design-width helpers, so the card scales with the screen. The click listener built at
 * the end carries the product and position of this bind, so a recycled holder jumps to the product
 * it currently shows.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class AlbumHolder extends GoddessBaseViewHolder {

    private SimpleDraweeView image1;
    private SimpleDraweeView image2;
    private SimpleDraweeView image3;

    private TextView titleView;
    private TextView subtitleView;

    private FrameLayout foregroundLayout;
    private FrameLayout albumLayout;
    private View alphaView;

    public AlbumHolder(View itemView) {
        super(itemView);
        image1 = (SimpleDraweeView) itemView.findViewById(R.id.goddess_item_zhuanji_image1);
        image2 = (SimpleDraweeView) itemView.findViewById(R.id.goddess_item_zhuanji_image2);
        image3 = (SimpleDraweeView) itemView.findViewById(R.id.goddess_item_zhuanji_image3);
        titleView = (TextView) itemView.findViewById(R.id.goddess_item_zhuanji_title);
        subtitleView = (TextView) itemView.findViewById(R.id.goddess_item_zhuanji_subtitle);
        foregroundLayout = (FrameLayout) itemView.findViewById(R.id.fl_fg);
        albumLayout = (FrameLayout) itemView.findViewById(R.id.rl_zhuanji);
        alphaView = itemView.findViewById(R.id.view_alpha);
    }

    @Override
    public void bind(Context context, GoddessProductAdapter callback, GoddessProductEntity product, GoddessConfigEntity config, int pos) {
        // The card size is cardWidth by cardHeight, both taken from the base
        // holder.
        RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(cardWidth, cardHeight);
        itemView.setLayoutParams(itemParams);

        // The overlay changes only when mainColor passes the hex check; otherwise it keeps
        // whatever colour and alpha it already had.
        if (config.mainColor != null && ViewUtils.isHexColor(config.mainColor)) {
            alphaView.setBackgroundColor(Color.parseColor(config.mainColor));
            alphaView.setAlpha(0.2f);
        }

        FrameLayout.LayoutParams imageParams1 = new FrameLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(210), DPIUtil.getWidthByDesignValue720(210));
        image1.setLayoutParams(imageParams1);
        // imgList must hold at least three entries, since indexes 0 to 2 are read here and below
        // without a length check.
        JDImageUtils.displayImage(product.imgList[0], image1);

        // The two smaller images each get half of cardWidth minus 19dp. For example, cardWidth
        // 330px at density 2 gives (330 - 38) / 2 = 146px, and integer division drops any odd
        // pixel.
        FrameLayout.LayoutParams imageParams2 = new FrameLayout.LayoutParams((cardWidth - DPIUtil.dip2px(19.0f)) / 2, (cardWidth - DPIUtil.dip2px(19.0f)) / 2);
        image2.setLayoutParams(imageParams2);
        JDImageUtils.displayImage(product.imgList[1], image2);

        FrameLayout.LayoutParams imageParams3 = new FrameLayout.LayoutParams((cardWidth - DPIUtil.dip2px(19.0f)) / 2, (cardWidth - DPIUtil.dip2px(19.0f)) / 2);
        image3.setLayoutParams(imageParams3);
        JDImageUtils.displayImage(product.imgList[2], image3);

        LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flParams.leftMargin = DPIUtil.dip2px(3.0f);
        foregroundLayout.setLayoutParams(flParams);

		// A subtitle of only spaces counts as empty, so "  " shows the title instead. The trim
		// call runs only after isEmpty has ruled out null.
		if (TextUtils.isEmpty(product.subTitle) || TextUtils.isEmpty(product.subTitle.trim())) {
			titleView.setText(product.title);
		} else {
			titleView.setText(product.subTitle);
		}
        // The design-width pixel size is turned back into dp, so setTextSize with COMPLEX_UNIT_DIP
        // yields about that pixel size on screen.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(30)));
        subtitleView.setText("/优选专辑/");
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(26)));

        itemView.setOnClickListener(new AlbumClickListener(this, context, product, callback, pos));
    }

}
