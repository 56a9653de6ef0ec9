/*
 * Binds a shop card with a logo, a name, a follower count, an enter button tinted with the
 * config's main color and three product images. bind also prepares skuParams from the product's
 * skuJump and attaches four listeners. The card itself opens the shop's main jump, and each image
 * passes its own index to jumpWithSkus through a separate listener. jumpWithSkus needs bind to
 * have run first, since skuParams is only created there.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class ShopCardHolder extends GoddessBaseViewHolder {
    private SimpleDraweeView logo;
    private TextView shopName;
    private TextView fans;
    private TextView enterButton;
    private SimpleDraweeView img1;
    private SimpleDraweeView img2;
    private SimpleDraweeView img3;
    private LinearLayout skuLayout;
    /**
     * Built fresh on every bind; it receives the skus value only when an image is tapped.
     */
    private JDJSONObject skuParams;

    public ShopCardHolder(View itemView) {
        super(itemView);
        logo = itemView.findViewById(R.id.img_logo);
        shopName = itemView.findViewById(R.id.txt_shop_name);
        fans = itemView.findViewById(R.id.txt_shop_fans);
        enterButton = itemView.findViewById(R.id.txt_enter);
        img1 = itemView.findViewById(R.id.img1);
        img2 = itemView.findViewById(R.id.img2);
        img3 = itemView.findViewById(R.id.img3);
        skuLayout = itemView.findViewById(R.id.ll_layout);
    }

    /**
     * Set once per holder, after super() and before the constructor's lookups; all three product
     * images use it for both width and height.
     */
    private int itemSize = DPIUtil.getWidthByDesignValue720(210);

    @Override
    public final void bind(
            Context context,
            final GoddessProductAdapter callback,
            final GoddessProductEntity product,
            GoddessConfigEntity configEntity,
            final int position) {
        //logo
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DPIUtil.getWidthByDesignValue720(150),
                DPIUtil.getWidthByDesignValue720(50));
        logo.setScaleType(ImageView.ScaleType.FIT_XY);
        logo.setLayoutParams(params);
        //商品图
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemSize, itemSize);
        img1.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(itemSize, itemSize);
        // Only the second and third images get a left margin, which gives two gaps between the
        // three images.
        params2.leftMargin = DPIUtil.getWidthByDesignValue720(15);
        img2.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(itemSize, itemSize);
        params3.leftMargin = DPIUtil.getWidthByDesignValue720(15);
        img3.setLayoutParams(params3);

        shopName.setText(product.title);
        try {
            fans.setText(ViewUtils.formatCount(product.followCount) + "人关注");
        } catch (NumberFormatException e) {
            // A missing or non-integer count shows no count.
            fans.setText("");
        }
        JDImageUtils.displayImage(product.shopLogo, logo);
        // indexImageList must hold at least three entries, or indexing here throws
        // ArrayIndexOutOfBoundsException.
        JDImageUtils.displayImage(product.indexImageList[0], img1);
        JDImageUtils.displayImage(product.indexImageList[1], img2);
        JDImageUtils.displayImage(product.indexImageList[2], img3);

        // When the color is absent or not hex, the button keeps whatever background it already
        // had.
        if (configEntity.mainColor != null && ViewUtils.isHexColor(configEntity.mainColor)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(configEntity.mainColor));
            drawable.setCornerRadius(DPIUtil.getWidthByDesignValue720(7));
            ViewUtils.setBackgroundCompat(enterButton, drawable);
        }

        skuParams = new JDJSONObject();
        // Only jumpTab and shopId are copied from the skuJump parameters; skus is added later, for
        // the tapped image, in jumpWithSkus.
        skuParams.put("jumpTab", product.skuJump.getParamValue("jumpTab"));
        skuParams.put("shopId", product.skuJump.getParamValue("shopId"));

        // The cast assumes the skus parameter is a String or null; any other type throws
        // ClassCastException.
        final String skus = (String) product.skuJump.getParamValue("skus");

        itemView.setOnClickListener(new ShopItemClickListener(this, product, callback));
        img1.setOnClickListener(new ShopSkuZeroClickListener(this, skus, product, callback));
        img2.setOnClickListener(new ShopSkuOneClickListener(this, skus, product, callback));
        img3.setOnClickListener(new ShopSkuTwoClickListener(this, skus, product, callback));
    }

    public final void jumpWithSkus(String skus, GoddessProductEntity product) {
        // put replaces any skus left from an earlier tap, so repeated taps on different images
        // send only the latest value.
        skuParams.put("skus", skus);
        // The product's skuJump is changed in place, so its params carry the JSON of jumpTab,
        // shopId and skus when JumpUtil reads them.
        product.skuJump.params = skuParams.toJSONString();
        JumpUtil.execJump(itemView.getContext(), product.skuJump, 0);
    }
}
