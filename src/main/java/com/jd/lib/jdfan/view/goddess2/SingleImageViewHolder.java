/*
 * Lays out and fills a single-image card. bind gives the item view a fixed size and margins, sets
 * the picture's height and loads product.img. It puts the click listener on the picture itself
 * rather than on the whole card.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class SingleImageViewHolder extends GoddessBaseViewHolder {

  public SimpleDraweeView feedImage;

  public SingleImageViewHolder(View itemView) {
    super(itemView);

    feedImage = itemView.findViewById(R.id.feed_img);
  }

  @Override
  public void bind(Context context, GoddessProductAdapter goddessProductAdapter, GoddessProductEntity goddessProduct, GoddessConfigEntity config, int position) {
    int imageWidth = DPIUtil.getWidthByDesignValue720(690);
    int imageHeight = DPIUtil.getWidthByDesignValue720(300);
    // New params are created on each bind and replace whatever the parent set. For example, the
    // item becomes 690 by 300 design units, with 20 units of margin above and 30 to the right.
    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(imageWidth, imageHeight);
    params.topMargin = DPIUtil.getWidthByDesignValue720(20);
    params.rightMargin = DPIUtil.getWidthByDesignValue720(30);
    itemView.setLayoutParams(params);

    //图片的高度
    int imgHeight = DPIUtil.getWidthByDesignValue720(280);
    // The cast requires feedImage's parent to be a RelativeLayout. The height is changed on the
    // existing params object, which leaves 280 of the item's 300 units for the picture.
    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) feedImage.getLayoutParams();
    relativeLayoutParams.height = imgHeight;

    JDImageUtils.displayImage(goddessProduct.img, feedImage);

    feedImage.setOnClickListener(new SingleImageClickListener(this, goddessProduct, goddessProductAdapter, position));
  }

}
