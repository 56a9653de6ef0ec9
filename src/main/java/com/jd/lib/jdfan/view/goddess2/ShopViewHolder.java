/*
 * Holder for a shop card: a tinted background, an outline in the config's main color when that
 * color is valid, a square product image inset from the card edges, the shop logo below it, the
 * shop name and a follower count. bind computes each size from the inherited cardWidth and
 * cardHeight and from design values scaled by DPIUtil. Two listeners split the clicks: the image
 * opens skuJump through ShopSkuClickListener and the rest of the card opens jump through
 * ShopClickListener.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 逛店
 */
public final class ShopViewHolder extends GoddessBaseViewHolder {

    /**
     * Views are stored once in the constructor; frameLayout holds the product image and shopView
     * receives the outline drawable.
     */
    private SimpleDraweeView imageView;
    private TextView nameView;
    private SimpleDraweeView shopLogoView;
    private TextView followView;
    private SimpleDraweeView shopBgView;
    private FrameLayout frameLayout;
    private View shopView;

    public ShopViewHolder(View view) {
        super(view);

        imageView = (SimpleDraweeView) view.findViewById(R.id.goddess_item_img);
        shopLogoView = (SimpleDraweeView) view.findViewById(R.id.goddess_item_shoplogo);
        nameView = (TextView) view.findViewById(R.id.goddess_shop_name);
        followView = (TextView) view.findViewById(R.id.goddess_shop_number);
        shopBgView = (SimpleDraweeView) view.findViewById(R.id.goddess_item_shop_bg);
        frameLayout = view.findViewById(R.id.frameLayout);
        shopView = view.findViewById(R.id.view_shop);
    }

    @Override
    public final void bind(Context context, GoddessProductAdapter adapter, GoddessProductEntity entity, GoddessConfigEntity config, final int position) {
        RecyclerView.LayoutParams holderLayoutParams = new RecyclerView.LayoutParams(cardWidth, cardHeight);
        itemView.setLayoutParams(holderLayoutParams);

        // The outline is drawn only for a hex mainColor, since Color.parseColor throws on strings
        // it cannot parse; otherwise shopView's background and alpha are not touched here.
        if (config.mainColor != null && ViewUtils.isHexColor(config.mainColor)) {
            GradientDrawable shapeDrawable = new GradientDrawable();//创建drawable
            // A one-unit stroke in the main color, softened by the 0.4 alpha set just after.
            shapeDrawable.setStroke(DPIUtil.getWidthByDesignValue720(1), Color.parseColor(config.mainColor));
            ViewUtils.setBackgroundCompat(shopView, shapeDrawable);
            shopView.setAlpha(0.4f);
        }

        // The image is a square, inset from the card width by the scaled 20 design value. For
        // example, cardWidth 300 with 20 scaling to 20 gives a side of 280.
        int imageSize = cardWidth - DPIUtil.getWidthByDesignValue720(20);
        // The tinted background spans the full card width at a fixed scaled 331 height, centered,
        // stretched with FIT_XY and drawn at 0.4 alpha.
        int shopBgHeight = DPIUtil.getWidthByDesignValue720(331);
        RelativeLayout.LayoutParams shopBgParams = new RelativeLayout.LayoutParams(cardWidth, shopBgHeight);
        shopBgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ViewUtils.setDrawableTint(shopBgView, config.mainColor);
        shopBgView.setScaleType(ImageView.ScaleType.FIT_XY);
        shopBgView.setAlpha(0.4f);
        shopBgView.setLayoutParams(shopBgParams);

        // Centered, the frame leaves half of the scaled 20 inset on each side, and its scaled 10
        // top margin matches that, so the image sits the same distance from the top and both
        // sides.
        RelativeLayout.LayoutParams frameLayoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        frameLayoutParams.topMargin = DPIUtil.getWidthByDesignValue720(10);
        frameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        frameLayout.setLayoutParams(frameLayoutParams);

        FrameLayout.LayoutParams frimgLayoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
        frimgLayoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(frimgLayoutParams);
        JDImageUtils.displayImage(entity.indexImage, imageView);


        // The logo's top margin adds the frame's 10 top margin, the image height and a scaled 38
        // gap under the image; with imageSize 280 and design values scaling to themselves, that is
        // 280 + 38 + 10 = 328.
        int shopLogoTop = imageSize + DPIUtil.getWidthByDesignValue720(38) + DPIUtil.getWidthByDesignValue720(10);
        RelativeLayout.LayoutParams shoplogoParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(126), DPIUtil.getWidthByDesignValue720(42));
        shoplogoParams.topMargin = shopLogoTop;
        shoplogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shopLogoView.setLayoutParams(shoplogoParams);
        JDImageUtils.displayImage(entity.shopLogo, shopLogoView);

        nameView.setText(entity.title);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(26)));

        // A zero, negative, missing or non-integer count clears the text, so a recycled view shows
        // no stale count.
        long followCount;
        try {
            followCount = Long.parseLong(entity.followCount);
        } catch (NumberFormatException e) {
            followCount = 0;
        }
        if (followCount <= 0) {
            followView.setText("");
        } else {
            // ViewUtils.formatCount gets the raw string, not the parsed number, and the suffix is
            // appended after it.
            followView.setText(ViewUtils.formatCount(entity.followCount) + "人关注");
        }
        followView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(22)));

        // The image listener takes clicks on the image itself, so the card listener only sees
        // clicks outside it.
        itemView.setOnClickListener(new ShopClickListener(this, context, entity, adapter));
        imageView.setOnClickListener(new ShopSkuClickListener(this, context, entity, adapter));
    }
}
