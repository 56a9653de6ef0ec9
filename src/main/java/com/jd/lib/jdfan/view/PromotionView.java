/*
 * Works as the ResultCallback for a promotion floor: onResult expects a FloorEntity and, only for
 * appearance "0005" with banner width and height present, sizes this view to the screen width at
 * the banner's aspect ratio, adds one full-size image child, loads the banner URL into it and
 * attaches a click listener. onFailure does nothing, so on error the view stays empty.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.goddess.ResultCallback;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class PromotionView extends RelativeLayout implements ResultCallback {

    private SimpleDraweeView bannerView; // 大图

    private int designWidth;

    public PromotionView(Context context) {
        super(context);
        designWidth = DPIUtil.getWidthByDesignValue720(270);
    }

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        designWidth = DPIUtil.getWidthByDesignValue720(270);
    }

    @Override
    public final void onFailure(String errCode) {

    }

    @Override
    public final void onResult(@NonNull Object object) {
        // Any object that is not a FloorEntity throws ClassCastException here.
        FloorEntity floorEntity = (FloorEntity) object;
        if (floorEntity == null || floorEntity.banner == null) {
            return;
        }
        // A banner without an image URL is dropped before any layout change.
        if (floorEntity.banner.imgUrl == null) {
            return;
        }
        if ("0005".equals(floorEntity.appearance) && floorEntity.banner.width != null && floorEntity.banner.height != null) {
            // Width and height arrive as strings, e.g. height "300" over width "750" gives 0.4; a
            // non-numeric value throws NumberFormatException.
            float promotionProportion = Float.parseFloat(floorEntity.banner.height) / Float.parseFloat(floorEntity.banner.width);
            // At 0.4 on a 1080px-wide screen the height becomes 432px; RecyclerView params mean
            // this view is laid out as a RecyclerView item.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (promotionProportion * DPIUtil.getWidth()));
            setLayoutParams(params);
            // Each qualifying call adds another image child rather than reusing bannerView.
            bannerView = new SimpleDraweeView(getContext());
            bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_HORIZONTAL);
            bannerView.setLayoutParams(lp);
            addView(bannerView);
            JDImageUtils.displayImage(floorEntity.banner.imgUrl, bannerView, new PromotionImageListener(this));
            bannerView.setOnClickListener(new PromotionClickListener(this, floorEntity));
        }
    }
}
