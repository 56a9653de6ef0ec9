/*
 * Binds a GoddessProductEntity into a priced product item with a square image, a title, a price
 * behind a currency sign and a similar-products tag. Each bind resets the image size and the text
 * and attaches two click listeners: ProductItemClickListener on the whole item and
 * SimilarClickListener on the similar tag.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

public final class ProductPriceHolder extends GoddessBaseViewHolder {
    public SimpleDraweeView image;
    public TextView title;
    public TextView price;
    private TextView similarTag;

    public ProductPriceHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.img);
        title = itemView.findViewById(R.id.title);
        price = itemView.findViewById(R.id.price);
        similarTag = itemView.findViewById(R.id.tv_similar_sku);
    }

    @Override
    public final void bind(
            Context context,
            final GoddessProductAdapter callback,
            final GoddessProductEntity product,
            GoddessConfigEntity configEntity,
            final int position) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // One value for both sides keeps the image square.
        layoutParams.width = layoutParams.height = DPIUtil.getWidthByDesignValue750(280);
        image.setLayoutParams(layoutParams);
        JDImageUtils.displayImage(product.indexImage, image);

        title.setText(product.title);

        price.setText("￥" + product.price);
        FontsUtil.changeTextFont(price);

        itemView.setOnClickListener(new ProductItemClickListener(this, product, callback, position));
        // The tag has its own listener, so a tap on it is consumed by the tag and opens the
        // similar jump instead of the item's main jump.
        similarTag.setOnClickListener(new SimilarClickListener(this, product, callback, position));

    }
}
