/*
 * Fills an image-group card: a large main image with a shaded lower half that carries the title
 * and author, plus a column of three SKU thumbnails. bind lays out the card only when skuInfoList
 * holds at least three entries; otherwise it collapses the item to zero size and hides it. All
 * sizes are fixed 720-wide design values passed through DPIUtil. Five separate listeners route
 * taps on the main image, the author row and each thumbnail, and each listener carries the
 * product.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public final class ImageGroupHolder extends GoddessBaseViewHolder {

	private SimpleDraweeView goddessImage;
	private SimpleDraweeView topImage;
	private SimpleDraweeView middleImage;
	private SimpleDraweeView bottomImage;
	private SimpleDraweeView authorHead;

	private TextView titleView;
	private TextView authorName;

	private LinearLayout imagesLayout;
	private RelativeLayout bottomLayout;
	private LinearLayout authorLayout;
	private View shadowView;

	public ImageGroupHolder(View itemView) {
		super(itemView);
		goddessImage = (SimpleDraweeView) itemView.findViewById(R.id.goddess_img);
		topImage = (SimpleDraweeView) itemView.findViewById(R.id.top_img);
		middleImage = (SimpleDraweeView) itemView.findViewById(R.id.middle_img);
		bottomImage = (SimpleDraweeView) itemView.findViewById(R.id.bottom_img);
		authorHead = (SimpleDraweeView) itemView.findViewById(R.id.img_author_head);
		imagesLayout = (LinearLayout) itemView.findViewById(R.id.imgs_layout);
		bottomLayout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
		authorLayout = (LinearLayout) itemView.findViewById(R.id.layout_author);
		shadowView = itemView.findViewById(R.id.shadow_img);
		titleView = (TextView) itemView.findViewById(R.id.txt_title);
		authorName = (TextView) itemView.findViewById(R.id.txt_author_name);
	}

	@Override
	public void bind(Context context, GoddessProductAdapter callback, GoddessProductEntity product, GoddessConfigEntity config, int pos) {
		// Each bind sets visibility back to VISIBLE, since a recycled holder may have been hidden
		// by the else branch for an earlier product.
		if (product.skuInfoList != null && product.skuInfoList.length >= 3) {
			itemView.setVisibility(View.VISIBLE);

			final int itemWidth = DPIUtil.getWidthByDesignValue720(660);
			final int itemHeight = DPIUtil.getWidthByDesignValue720(498);

			RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(itemWidth, itemHeight);
			itemParams.topMargin = DPIUtil.getWidthByDesignValue720(12);
			itemParams.bottomMargin = DPIUtil.getWidthByDesignValue720(2);
			itemView.setLayoutParams(itemParams);

			// img
			RelativeLayout.LayoutParams goddessImageParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(482), itemHeight);
			goddessImage.setLayoutParams(goddessImageParams);
			JDImageUtils.displayImage(product.indexImage, goddessImage);

			// shadow
			RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(482), itemHeight / 2);
			shadowParams.topMargin = itemHeight / 2;
			shadowView.setLayoutParams(shadowParams);

			// These params are edited in place, so the bottom block keeps its RelativeLayout
			// rules. Its top margin of 348 puts its top 150 units above the 498-unit bottom edge.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
			layoutParams.width = DPIUtil.getWidthByDesignValue720(436);
			layoutParams.leftMargin = DPIUtil.getWidthByDesignValue720(30);
			layoutParams.topMargin = DPIUtil.getWidthByDesignValue720(348);

			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(34));
			RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			titleLp.topMargin = DPIUtil.getWidthByDesignValue720(20);
			titleView.setText(product.title);

			RelativeLayout.LayoutParams authorLp = (RelativeLayout.LayoutParams) authorLayout.getLayoutParams();
			authorLp.topMargin = DPIUtil.getWidthByDesignValue720(18);

			LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) authorHead.getLayoutParams();
			headParams.width = DPIUtil.getWidthByDesignValue720(40);
			headParams.height = DPIUtil.getWidthByDesignValue720(40);
			JDImageUtils.displayImage(product.authorPic, authorHead);

			authorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(28));
			LinearLayout.LayoutParams nameLp = (LinearLayout.LayoutParams) authorName.getLayoutParams();
			nameLp.leftMargin = DPIUtil.getWidthByDesignValue720(9);
			authorName.setText(product.authorName);

			// sku
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(142), DPIUtil.getWidthByDesignValue720(462));
			layoutParams1.topMargin = DPIUtil.getWidthByDesignValue720(18);
			layoutParams1.leftMargin = DPIUtil.getWidthByDesignValue720(18);
			imagesLayout.setLayoutParams(layoutParams1);

			LinearLayout.LayoutParams topImgParams = new LinearLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(142), DPIUtil.getWidthByDesignValue720(142));
			topImage.setLayoutParams(topImgParams);

			LinearLayout.LayoutParams middleImgParams = new LinearLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(142), DPIUtil.getWidthByDesignValue720(142));
			middleImgParams.topMargin = DPIUtil.getWidthByDesignValue720(18);
			middleImage.setLayoutParams(middleImgParams);

			LinearLayout.LayoutParams bottomImgParams = new LinearLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(142), DPIUtil.getWidthByDesignValue720(142));
			bottomImgParams.topMargin = DPIUtil.getWidthByDesignValue720(18);
			bottomImage.setLayoutParams(bottomImgParams);
			// Images load from skuInfoList indexes 0 to 2, which the length check above guarantees
			// exist.
			JDImageUtils.displayImage(product.skuInfoList[0].img, topImage);
			JDImageUtils.displayImage(product.skuInfoList[1].img, middleImage);
			JDImageUtils.displayImage(product.skuInfoList[2].img, bottomImage);

			// action
			goddessImage.setOnClickListener(new ProductJumpListener(this, product, callback, pos));
			authorLayout.setOnClickListener(new AuthorJumpListener(this, product));
			topImage.setOnClickListener(new FirstSkuClickListener(this, product, callback, pos));
			middleImage.setOnClickListener(new SecondSkuClickListener(this, product, callback, pos));
			bottomImage.setOnClickListener(new ThirdSkuClickListener(this, product, callback, pos));

		} else {
			// to hide this item, set zero size
			itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
			itemView.setVisibility(View.GONE);
		}
	}
}
