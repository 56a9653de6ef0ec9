/*
 * Binds a GoddessProductEntity into a card with a product image, a title, a subtitle and an author
 * row with avatar and name. The constructor looks up the views once, and every bind reuses them to
 * set sizes, text and fresh click listeners again. A tap on the card runs ProductClickListener and
 * a tap on the author layout runs AuthorClickListener, so one card offers two separate jumps.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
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

public final class ProductCardHolder extends GoddessBaseViewHolder {
    public SimpleDraweeView image;
    public TextView title;
    public TextView content;
    public SimpleDraweeView header;
    public TextView author;
    public View authorLayout;

    public ProductCardHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.img);
        title = itemView.findViewById(R.id.title);
        content = itemView.findViewById(R.id.content);
        header = itemView.findViewById(R.id.header);
        author = itemView.findViewById(R.id.author);
        authorLayout = itemView.findViewById(R.id.author_layout);
    }

    @Override
    public final void bind(
            Context context,
            final GoddessProductAdapter callback,
            final GoddessProductEntity product,
            GoddessConfigEntity configEntity,
            final int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // Width and height get the same DPIUtil value, so the product image is square whatever the
        // layout file says.
        layoutParams.width = layoutParams.height = DPIUtil.getWidthByDesignValue750(280);
        image.setLayoutParams(layoutParams);
        JDImageUtils.displayImage(product.indexImage, image);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) header.getLayoutParams();
        layoutParams1.width = DPIUtil.getWidthByDesignValue720(40);
        layoutParams1.height = DPIUtil.getWidthByDesignValue720(40);
        JDImageUtils.displayImage(product.authorPic, header);

        title.setText(product.title);
        content.setText(product.subTitle);
        // The same DPIUtil helper feeds pixel layout widths above, so its result is taken here as
        // raw pixels rather than as sp.
        author.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(28));
        author.setTextColor(Color.parseColor("#979797"));
        author.setText(product.authorName);

        // Listeners are built anew on each bind, so a recycled holder captures the current product
        // and position rather than the ones it showed before.
        itemView.setOnClickListener(new ProductClickListener(this, product, callback, position));

        authorLayout.setOnClickListener(new AuthorClickListener(this, product, callback));
    }
}
