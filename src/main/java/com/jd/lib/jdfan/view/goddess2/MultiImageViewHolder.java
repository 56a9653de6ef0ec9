/*
 * Fills a multi-image card with three square thumbnails, a title, a subtitle and a background
 * image, which comes from the config or falls back to a bundled drawable. bind sizes the
 * thumbnails first and then sets the text and images. It finishes by replacing the card's click
 * listener, so a recycled holder points at the current product.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 多图集合
 */
public final class MultiImageViewHolder extends GoddessBaseViewHolder {

    private TextView title;
    private TextView description;
    private SimpleDraweeView img1;
    private SimpleDraweeView img2;
    private SimpleDraweeView img3;
    private SimpleDraweeView background;

    public MultiImageViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        img1 = itemView.findViewById(R.id.img1);
        img2 = itemView.findViewById(R.id.img2);
        img3 = itemView.findViewById(R.id.img3);
        background = itemView.findViewById(R.id.bg);
    }

    @Override
    public void bind(Context context, GoddessProductAdapter goddessProductAdapter, GoddessProductEntity goddessProduct, GoddessConfigEntity config, int position) {
        // img1 and img2 end up sharing this one LayoutParams object, so any later change to it
        // affects both views.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) img1.getLayoutParams();
        int imageWidth = DPIUtil.getWidthByDesignValue750(200);
        params1.height = imageWidth;
        params1.width = imageWidth;
        img1.setLayoutParams(params1);

        img2.setLayoutParams(params1);

        // img3 keeps its own params object but gets the same 200-unit square size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img3.getLayoutParams();
        params.width = DPIUtil.getWidthByDesignValue750(200);
        params.height = DPIUtil.getWidthByDesignValue750(200);
        img3.setLayoutParams(params);

        title.setText(goddessProduct.title);
        description.setText(goddessProduct.subTitle);

        // Images load only when the list has at least three URLs, and entries past the third are
        // ignored. A shorter list leaves all three views unchanged.
        if (goddessProduct.imgList.length >= 3) {
            JDImageUtils.displayImage(goddessProduct.imgList[0], img1);
            JDImageUtils.displayImage(goddessProduct.imgList[1], img2);
            JDImageUtils.displayImage(goddessProduct.imgList[2], img3);
        }

        // An empty or null materialBgImg falls back to the packaged background, so a reused holder
        // does not keep an earlier config's image.
        if (!TextUtils.isEmpty(config.materialBgImg)) {
            JDImageUtils.displayImage(config.materialBgImg, background);
        }else {
            background.setImageResource(R.drawable.jdfan_man_item_box3_bg);
        }

        itemView.setOnClickListener(new MultiImageClickListener(this, goddessProduct, goddessProductAdapter, position));
    }
}
