package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.jd.lib.jdfan.view.view.video.ItemVideoView;
import com.jd.lib.jdfan.view.view.video.PlayerStateView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class GoddessViewHolder extends GoddessBaseViewHolder {
    private SimpleDraweeView coverImage;
    private TextView titleText;
    private SimpleDraweeView authorAvatar;
    private TextView authorName;
    private ItemVideoView videoParent;
    private PlayerStateView playerState;
    private ProgressBar progressBar;
    private View background;
    private TextView countDown;
    private RelativeLayout authorLayout;

    public GoddessViewHolder(View view) {
        super(view);
        this.coverImage = (SimpleDraweeView) view.findViewById(R.id.goddess_item_img);
        this.titleText = (TextView) view.findViewById(R.id.goddes_title);
        this.authorAvatar = (SimpleDraweeView) view.findViewById(R.id.goddess_item_author_pic);
        this.authorName = (TextView) view.findViewById(R.id.goddess_item_author_name);
        this.videoParent = (ItemVideoView) view.findViewById(R.id.player_parent);
        this.playerState = (PlayerStateView) view.findViewById(R.id.play_layout);
        this.progressBar = (ProgressBar) view.findViewById(R.id.video_progressbar);
        this.background = view.findViewById(R.id.view_bg);
        this.countDown = (TextView) view.findViewById(R.id.count_down);
        this.authorLayout = (RelativeLayout) view.findViewById(R.id.ll_author);
    }

    @Override
    public final void bind(Context context, GoddessProductAdapter adapter, GoddessProductEntity entity, GoddessConfigEntity goddessConfigEntity, int position) {
        // Cover height is 404 units of the 720-wide design, scaled to the screen; the cover and
        // the background share it.
        int coverHeight = DPIUtil.getWidthByDesignValue720(404);
        // The card size is cardWidth by cardHeight. Both are set here on
        // every bind, so a recycled card never keeps old sizes.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(this.cardWidth, this.cardHeight);
        itemView.setLayoutParams(layoutParams);
        // The cover and the background view get the same params object, so they always match in
        // size.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(this.cardWidth, coverHeight);
        this.coverImage.setLayoutParams(layoutParams2);
        JDImageUtils.displayImage(entity.indexImage, this.coverImage);
        this.background.setLayoutParams(layoutParams2);
        // The video overlay gets its views before the video info, sized like the cover.
        this.videoParent.bindViews(this.playerState, this.progressBar, this.background, this.countDown);
        this.videoParent.setVideoInfo(entity.videoInfo, position, this.cardWidth, coverHeight);
        this.titleText.setText(entity.title);
        // The unit is dip, so the scaled pixel size is turned back into dip. It ends up the same
        // size as the author name, which is set in pixels.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(28)));
        this.authorName.setText(entity.authorName);
        this.authorName.setTextColor(Color.parseColor("#5D5D5D"));
        // The unit is raw pixels, so the scaled design value is used as is.
        this.authorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(28));
        // Changes the avatar's existing params in place. The cast needs the avatar's parent to be
        // a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.authorAvatar.getLayoutParams();
        layoutParams3.height = DPIUtil.getWidthByDesignValue720(30);
        layoutParams3.width = DPIUtil.getWidthByDesignValue720(30);
        JDImageUtils.displayImage(entity.authorPic, this.authorAvatar);
        // A new listener is made on each bind, so the entity and position it holds are the ones
        // from the latest bind.
        this.itemView.setOnClickListener(new GoddessItemClickListener(this, context, entity, adapter, position));
        adapter.setAuthorClick(this.authorLayout, entity);
    }
}
