/*
 * Holder for a single-item card with a square image, a title and a formatted price. bind sets the
 * card size from the inherited cardWidth and cardHeight, stretches indexImage over a cardWidth
 * square, spaces and sizes the title from scaled design values, fills the price through a string
 * resource and attaches a PriceClickListener to the whole card.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * 单品
 */
public final class PriceViewHolder extends GoddessBaseViewHolder {

    /**
     * Views are found once in the constructor; bind only restyles and refills them.
     */
    private SimpleDraweeView imageView;
    private TextView titleView;
    private TextView priceView;

    public PriceViewHolder(View view) {
        super(view);

        imageView = view.findViewById(R.id.image_goddess);
        titleView = view.findViewById(R.id.txt_title);
        priceView = view.findViewById(R.id.txt_price);
    }

    @Override
    public final void bind(Context context, GoddessProductAdapter adapter, GoddessProductEntity entity, GoddessConfigEntity config, final int position) {
        RecyclerView.LayoutParams holderLayoutParams = new RecyclerView.LayoutParams(cardWidth, cardHeight);
        itemView.setLayoutParams(holderLayoutParams);

        // The image is square with cardWidth on each side. FIT_XY stretches the picture to fill
        // it regardless of its aspect ratio.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(cardWidth, cardWidth);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        JDImageUtils.displayImage(entity.indexImage, imageView);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margin and text size come from design values 17 and 28 run through DPIUtil; the size is
        // converted from pixels back to dip because setTextSize is told the unit is DIP.
        titleParams.topMargin = DPIUtil.getWidthByDesignValue720(17);
        titleView.setLayoutParams(titleParams);
        titleView.setText(entity.title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(28)));

        // The price text is the goddess_sku_price resource formatted with entity.price.
        priceView.setText(context.getString(R.string.goddess_sku_price, entity.price));
        FontsUtil.changeTextFont(priceView);

        // Clicks anywhere on the card go to a listener built with this bind's entity and position.
        itemView.setOnClickListener(new PriceClickListener(this, context, entity, adapter, position));
    }
}
