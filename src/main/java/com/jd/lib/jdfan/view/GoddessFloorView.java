/*
 * Builds the main floor: a background image beneath a two-column card RecyclerView that starts
 * below a top padding. The constructor calls onFailure once to create the views and adapter.
 * onResult then loads the background through FloorImageListener and hands the cards and main color
 * to the adapter. It also installs a FloorScrollListener that feeds scroll progress to the title
 * bar and scrolls the background. reportExposure reports the cards visible at the moment it is
 * called.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.common.GoddessMaiDianCtrl;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.PicEntity;
import com.jd.lib.jdfan.goddess.ResultCallback;
import com.jd.lib.jdfan.view.goddess.GoddessCardsAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 主界面楼层（即RecyclerView和楼层背景图）
 */
public final class GoddessFloorView extends RelativeLayout implements ResultCallback<FloorEntity>{
    /**
     * Created by the first onFailure call; once it is non-null, later calls skip rebuilding the
     * views.
     */
    RecyclerView recyclerView;
    SimpleDraweeView bgImage;

    /**
     * Keeps the first card list received; later results do not replace it, so reportExposure
     * always indexes that first list.
     */
    private List<PicEntity> mCardsList;
    private GoddessCardsAdapter adapter;
    /**
     * Written and clamped to 0 to 1 by FloorScrollListener.
     */
    float scrollProgress;
    /**
     * Receives scroll progress through updateAlpha.
     */
    GoddessTitleBarView callback;
    private GoddessFooterView footerView;//列表尾

    public GoddessFloorView(Context context, GoddessFooterView footerView, GoddessTitleBarView callback) {
        super(context);
        this.footerView = footerView;
        this.callback = callback;
        // Must run before onResult, which uses bgImage, adapter and recyclerView without null
        // checks.
        onFailure("");//初始化
    }

    /**
     * The first call, from the constructor, creates and adds the background image, list and
     * adapter; a failure reported later leaves them as they are.
     */
    @Override
    public final void onFailure(String msg) {
        if (recyclerView != null) {
            return;
        }
        //创建并添加楼层背景图
        bgImage = new SimpleDraweeView(this.getContext());
        // Full screen width, and the same 418 design-unit height that FloorScrollListener divides
        // the scroll offset by, so progress reaches 1 once the list has scrolled one background
        // height.
        LayoutParams layoutParams = new LayoutParams(DPIUtil.getWidth(),
                DPIUtil.getWidthByDesignValue720(418));
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgImage, layoutParams);

        //创建并添加楼层卡片列表RecyclerView
        this.setClipToPadding(false);//不剪切
        recyclerView = new RecyclerView(this.getContext());
        // RecyclerView是一个通过LayoutManager来定位item，来构建列表的
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 设置RecyclerView布局参数与边距值
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = DPIUtil.getWidthByDesignValue720(12);
        layoutParams.rightMargin = DPIUtil.getWidthByDesignValue720(12);
        recyclerView.setLayoutParams(layoutParams);
        //对RecyclerView添加ItemDecoration装饰器实现列表项装饰，这里是单品列表item在上下左右都设置为8px间距
        recyclerView.addItemDecoration(new GridSpacingDecoration());
        // RecyclerView的padding属性，这里往下偏移178px
        recyclerView.setPadding(0, DPIUtil.getWidthByDesignValue720(178),0, 0);
        // 阻止recyclerView获取焦点
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Paired with blocked descendant focus, so a child taking focus does not make the list
        // jump.
        recyclerView.setNestedScrollingEnabled(true);//开启滚动嵌套
        addView(recyclerView);//添加recyclerView

        //创建并设置适配器，用来适配item布局
        adapter = new GoddessCardsAdapter(getContext());
        // The footer is handed to the adapter before the adapter is attached to the list.
        adapter.setFooterView(footerView);//设置列表尾View
        recyclerView.setAdapter(adapter);
        // With clipping off, cards scroll up through the top padding area and over the background
        // image, instead of being cut off at the padding edge.
        recyclerView.setClipToPadding(false);
    }

    @Override
    public final void onResult(@NonNull FloorEntity floorEntity) {
        // A null entity or a null card list is ignored entirely, leaving the background, data and
        // scroll listener as they were.
        if (floorEntity != null && floorEntity.cardList != null) {
            if (mCardsList == null) {
                mCardsList = floorEntity.cardList;
            }
            // 设置楼层背景图
            if (!TextUtils.isEmpty(floorEntity.bgImg)) {
                JDImageUtils.loadImage (floorEntity.bgImg,new FloorImageListener(this));
            }else {
                bgImage.setBackgroundColor(Color.parseColor("#E8ECED"));//楼层默认背景色
            }
            // configEntity is read without a check, so each result must carry one.
            adapter.setData(floorEntity.cardList, floorEntity.configEntity.mainColor);//适配器数据与主色绑定
            // Only the latest result's listener is kept.
            recyclerView.clearOnScrollListeners();
            // The new listener captures this floorEntity, so its idle-scroll exposures use this
            // result's cardList.
            recyclerView.addOnScrollListener(new FloorScrollListener(this,floorEntity));
        }
    }

    /**
     * Reports the cards visible now, without waiting for a scroll to stop; for example, with first
     * 0, last 3 and 10 cards, cards 0 through 3 are reported.
     */
    public final void reportExposure() {
        if (mCardsList != null && mCardsList.size() > 0) {
            // Visible adapter positions are used directly as indices into mCardsList; the footer
            // position past its end, and -1 before layout, are skipped.
            int firstVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int lastVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Before layout both positions are -1; the loop then starts at 0, but 0 <= -1 fails,
            // so nothing is reported.
            for (int i = Math.max(firstVisibleItemPosition, 0); i <= lastVisibleItemPosition && i < mCardsList.size(); i++) {
                PicEntity entity = mCardsList.get(i);
                GoddessMaiDianCtrl.getInstance().putCardListExpo(entity.id, entity.expSrv);
            }
        }
    }
}
