/*
 * Fills one video card. bind works out a media width and height and sizes the poster, background,
 * corner badge and progress shadow to them. It then sets the title, author row, goods count and
 * divider. The same width and height go to the ItemVideoView along with the video info and list
 * position, so playback takes the poster's size. The video view is also given this holder's state
 * view, progress bar, background and countdown text. Taps on the avatar, the author name, the
 * goods-count row and the rest of the card each get their own listener.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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

public final class GoddessVideoHolder extends GoddessBaseViewHolder {

    private VideoCornerView cornerView;
    private SimpleDraweeView coverImage;
    private ItemVideoView videoView;
    private PlayerStateView playerState;
    private ProgressBar progressBar;
    private RelativeLayout progressShadow;
    private TextView countDown;
    private View bgView;

    private TextView titleView;

    private RelativeLayout authorLayout;
    private SimpleDraweeView authorPic;
    private TextView authorName;

    private LinearLayout goodsNumberLayout;
    private TextView goodsNumber;

    private View divider;

    public GoddessVideoHolder(View itemView) {
        super(itemView);
        coverImage = (SimpleDraweeView) itemView.findViewById(R.id.goddess_item_img);
        videoView = (ItemVideoView) itemView.findViewById(R.id.player_parent);
        playerState = (PlayerStateView) itemView.findViewById(R.id.play_layout);
        progressBar = (ProgressBar) itemView.findViewById(R.id.video_progressbar2);
        progressShadow = (RelativeLayout) itemView.findViewById(R.id.rel_progressbar_shadow);
        countDown = (TextView) itemView.findViewById(R.id.count_down2);
        bgView = itemView.findViewById(R.id.view_bg);
        titleView = (TextView) itemView.findViewById(R.id.tv_video_title);
        authorPic = (SimpleDraweeView) itemView.findViewById(R.id.goddess_item_author_pic);
        authorName = (TextView) itemView.findViewById(R.id.goddess_item_author_name);
        goodsNumber = (TextView) itemView.findViewById(R.id.tv_goods_number);
        goodsNumberLayout = (LinearLayout) itemView.findViewById(R.id.lin_goods_number);
        divider = itemView.findViewById(R.id.view_divider);
        authorLayout = (RelativeLayout) itemView.findViewById(R.id.ll_author);
        cornerView = (VideoCornerView) itemView.findViewById(R.id.video_corner);
    }

    @Override
    public void bind(Context context, GoddessProductAdapter callback, GoddessProductEntity product,
                     GoddessConfigEntity config, int pos) {
        // The media width is the screen width minus a 60 design-unit inset. For example, if
        // getWidth() is 1080 and the helper returns 90 for 60, width is 990px.
        final int width = DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(60);
        final int height = DPIUtil.getWidthByDesignValue720(370);
        final int bar = DPIUtil.getWidthByDesignValue720(75);

        // item style
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(30), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DPIUtil.getWidthByDesignValue720(21);
        itemView.setLayoutParams(params);

        // poster
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(width, height);
        // One params object is shared by the cover, background and corner view, so all three fill
        // the same width-by-height area. Any later edit to that object would change all three.
        coverImage.setLayoutParams(imgParams);
        bgView.setLayoutParams(imgParams);
        cornerView.setLayoutParams(imgParams);

        // progress bar
        FrameLayout.LayoutParams progressBg = new FrameLayout.LayoutParams(width, bar, Gravity.BOTTOM);
        progressShadow.setLayoutParams(progressBg);
        JDImageUtils.displayImage(product.indexImage, coverImage);

        // title
        LinearLayout.LayoutParams pt = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        pt.topMargin = DPIUtil.getWidthByDesignValue720(18);
        titleView.setLayoutParams(pt);
        titleView.setText(product.title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(32)));

        // pic & name
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DPIUtil.getWidthByDesignValue720(20);
        authorLayout.setLayoutParams(lp);

        // The avatar's params are edited in place, keeping its RelativeLayout rules; the new size
        // applies on the next layout pass.
        RelativeLayout.LayoutParams authorLp = (RelativeLayout.LayoutParams) authorPic.getLayoutParams();
        authorLp.width = DPIUtil.getWidthByDesignValue720(40);
        authorLp.height = DPIUtil.getWidthByDesignValue720(40);

        JDImageUtils.displayImage(product.authorPic, authorPic);
        authorPic.setOnClickListener(new AuthorPageClickListener(this, context, product, callback));

        authorName.setTextColor(Color.parseColor("#979797"));
        authorName.setText(product.authorName);
        authorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(28));
        authorName.setOnClickListener(new GoddessVideoAuthorNameClickListener(this, context, product, callback));

        // goods number
        goodsNumber.setText(product.skuNum);
        goodsNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(24)));
        FontsUtil.changeTextFont(goodsNumber);
        // Giving the goods-count row a listener makes it clickable, so taps there are taken by the
        // row and do not fire the card listener set at the end.
        goodsNumberLayout.setOnClickListener(new GoodsNumberClickListener(this));

        // video layout
        videoView.bindViews(playerState, progressBar, bgView, countDown);
        videoView.setContainer(progressShadow);
        videoView.setVideoInfo(product.videoInfo, pos, width, height);

        // divider
        LinearLayout.LayoutParams dvParams = new LinearLayout.LayoutParams(DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(30), DPIUtil.getWidthByDesignValue720(1));
        dvParams.topMargin = DPIUtil.getWidthByDesignValue720(28);
        divider.setLayoutParams(dvParams);

        itemView.setOnClickListener(new GoddessVideoItemClickListener(this, context, product, callback, pos));
    }

}
