/*
 * Holder for a card that shows only the product image: bind sizes the item view and the image to
 * the inherited cardWidth by cardHeight, loads product.img and attaches an ImageClickListener to
 * the image.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.utils.JDImageUtils;

public final class ImageViewHolder extends GoddessBaseViewHolder {

    /**
     * Looked up once in the constructor and reused on every bind.
     */
    public SimpleDraweeView imageView;

    public ImageViewHolder(View view) {
        super(view);

        imageView = view.findViewById(R.id.goddess_feedImg);
    }

    @Override
    public final void bind(Context context, GoddessProductAdapter adapter, GoddessProductEntity product, GoddessConfigEntity config, final int position) {
        // The card size is cardWidth by cardHeight. New params on every bind give a
        // recycled view the current size.
        RecyclerView.LayoutParams holderLayoutParams = new RecyclerView.LayoutParams(cardWidth, cardHeight);
        itemView.setLayoutParams(holderLayoutParams);

        // The image fills the whole card, not a cardWidth square as in the other holders.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(cardWidth, cardHeight);
        imageView.setLayoutParams(imageParams);
        JDImageUtils.displayImage(product.img, imageView);
        // The listener sits on the image, and a new one replaces the old on each bind, so clicks
        // reach the product bound last.
        imageView.setOnClickListener(new ImageClickListener(this, product, adapter, position));
    }
}
