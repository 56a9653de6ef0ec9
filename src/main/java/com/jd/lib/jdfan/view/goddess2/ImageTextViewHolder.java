/*
 * Fills an image-text card with a cover image, a fixed-size author avatar, the author name, a
 * title and an item-count label, and tints the count's background with the config's main color.
 * bind runs each time the holder is reused and installs two listeners: one on the author area for
 * the author page and one on the whole card for the product page. Because the author area has its
 * own listener, taps there go to it and the card listener handles all other taps.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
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

public final class ImageTextViewHolder extends GoddessBaseViewHolder {
    public SimpleDraweeView image;
    public TextView title;
    public TextView num;
    public SimpleDraweeView header;
    public TextView author;
    public View authorLayout;
    /**
     * View whose background drawable receives the main-color filter in bind.
     */
    private View numBackground;


    public ImageTextViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.img);
        title = itemView.findViewById(R.id.title);
        num = itemView.findViewById(R.id.num);
        header = itemView.findViewById(R.id.header);
        author = itemView.findViewById(R.id.author);
        authorLayout=itemView.findViewById(R.id.author_layout);
        numBackground = itemView.findViewById(R.id.numBg);
    }

    @Override
    public void bind(Context context, GoddessProductAdapter goddessProductAdapter, GoddessProductEntity goddessProduct, GoddessConfigEntity config, int position) {
        JDImageUtils.displayImage(goddessProduct.indexImage, image);

        // The header's parent must be a LinearLayout, or this cast throws; width and height are 40
        // design units.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        int headerWidth = DPIUtil.getWidthByDesignValue720(40);
        linearLayoutParams.width = headerWidth;
        linearLayoutParams.height = headerWidth;


        JDImageUtils.displayImage(goddessProduct.authorPic, header);
        // Size and color are set on every bind, so they override whatever the layout declares for
        // this view.
        author.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(28));
        author.setTextColor(Color.parseColor("#979797"));

        author.setText(goddessProduct.authorName);
        title.setText(goddessProduct.title);
        // The count is joined to a fixed suffix, so a count of 3 becomes "3件商品".
        num.setText(goddessProduct.skuNum + "件商品");

        // Only a non-empty string that ViewUtils accepts as hex reaches Color.parseColor.
        // Otherwise the drawable keeps whatever filter it already had, including one from an
        // earlier bind.
        if (!TextUtils.isEmpty(config.mainColor) && ViewUtils.isHexColor(config.mainColor)){
            // SRC_ATOP paints the color over the drawable's own pixels, keeping its shape and
            // transparency.
            numBackground.getBackground().setColorFilter(Color.parseColor(config.mainColor), PorterDuff.Mode.SRC_ATOP);
        }

        authorLayout.setOnClickListener(new ImageTextAuthorClickListener(this, goddessProduct, goddessProductAdapter));
        itemView.setOnClickListener(new ImageTextItemClickListener(this, goddessProduct, goddessProductAdapter, position));
    }
}
