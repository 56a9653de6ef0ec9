/*
 * Fills a video card and hands playback to ItemVideoView. bind computes one width, the screen
 * width less 60 design units, and uses it for the cover, dark background, bottom shadow, title and
 * author row so they all line up; the cover and background also share a height of 371 units. The
 * player receives the state view, progress bar, background and countdown before the video info.
 * Each bind replaces every click listener: the card opens the product page, the avatar and name
 * open the author page, and the goods count gets an empty listener so taps there do nothing.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.VideoCornerView;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.jd.lib.jdfan.view.view.video.ItemVideoView;
import com.jd.lib.jdfan.view.view.video.PlayerStateView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

public final class VideoGoddessViewHolder extends GoddessBaseViewHolder {

  private VideoCornerView videoCorner;
  private SimpleDraweeView goodsImage;
  private ItemVideoView videoView;

  private PlayerStateView playerState;
  private ProgressBar progressBar;
  private View viewBg;
  private TextView countDown;
  private TextView titleText;

  private RelativeLayout progressShadow;

  private SimpleDraweeView authorPic;
  private TextView authorName;

  private LinearLayout goodsNumLayout;
  private TextView skuNum;
  private View divider;

  private RelativeLayout authorLayout;
  public VideoGoddessViewHolder(View itemView) {
    super(itemView);

    goodsImage = itemView.findViewById(R.id.goddess_item_img);
    videoView = itemView.findViewById(R.id.player_parent);
    playerState = itemView.findViewById(R.id.play_layout);
    progressBar = itemView.findViewById(R.id.video_progressbar2);
    progressShadow = itemView.findViewById(R.id.rel_progressbar_shadow);
    countDown = itemView.findViewById(R.id.count_down2);
    viewBg = itemView.findViewById(R.id.view_bg);
    titleText = itemView.findViewById(R.id.tv_video_title);

    authorPic = itemView.findViewById(R.id.goddess_item_author_pic);
    authorName = itemView.findViewById(R.id.goddess_item_author_name);
    skuNum = itemView.findViewById(R.id.tv_goods_number);
    goodsNumLayout = itemView.findViewById(R.id.lin_goods_number);
    divider = itemView.findViewById(R.id.view_divider);

    authorLayout = itemView.findViewById(R.id.ll_author);
    videoCorner = itemView.findViewById(R.id.video_corner);
  }

  @Override
  public void bind(Context context, GoddessProductAdapter goddessProductAdapter, GoddessProductEntity goddessProduct, GoddessConfigEntity config, int position) {
    int imageWidth = DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(60);
    int imageHeight = DPIUtil.getWidthByDesignValue720(371);
    // The shadow is 75 design units high, written as 375 - 300.
    int videoShadow = DPIUtil.getWidthByDesignValue720(375 - 300);

    // goodsImage and viewBg receive the same params object, so both get the same size.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
    goodsImage.setLayoutParams(params);
    viewBg.setLayoutParams(params);

    // The shadow spans the card width and sits at the bottom of the FrameLayout.
    FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(imageWidth,videoShadow,Gravity.BOTTOM);
    progressShadow.setLayoutParams(shadowParams);

    JDImageUtils.displayImage(goddessProduct.indexImage, goodsImage);

    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    params2.topMargin = DPIUtil.getWidthByDesignValue720(36);
    titleText.setLayoutParams(params2);
    titleText.setText(goddessProduct.title);
    // The pixel size for 32 design units is converted to dip and then set with the dip unit, so
    // the text renders at roughly that pixel size.
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(32)));

    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    params3.topMargin = DPIUtil.getWidthByDesignValue720(22);
    authorLayout.setLayoutParams(params3);
    JDImageUtils.displayImage(goddessProduct.authorPic, authorPic);

    authorName.setText(goddessProduct.authorName);
    authorName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(30)));
    skuNum.setText(goddessProduct.skuNum);
    skuNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(24)));
    FontsUtil.changeTextFont(skuNum);
    // Views are attached and the container is set before setVideoInfo, which receives the position
    // and the same width and height as the cover.
    videoView.bindViews(playerState, progressBar, viewBg, countDown);
    videoView.setContainer(progressShadow);
    videoView.setVideoInfo(goddessProduct.videoInfo, position, imageWidth, imageHeight);
    itemView.setOnClickListener(new VideoItemClickListener(this, context, goddessProduct, goddessProductAdapter, position));
    authorPic.setOnClickListener(new AuthorPicClickListener(this, context, goddessProduct, goddessProductAdapter));
    authorName.setOnClickListener(new AuthorNameClickListener(this, context, goddessProduct, goddessProductAdapter));
    // Giving the goods-count row its own do-nothing listener makes it clickable, so a tap there
    // stops at the row and does not open the product.
    goodsNumLayout.setOnClickListener(new EmptyClickListener(this));
  }
}
