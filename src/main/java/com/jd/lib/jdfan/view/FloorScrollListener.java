/*
 * Tracks scrolling of a floor's card list for one FloorEntity. When scrolling stops, it reports an
 * exposure for each visible card through GoddessMaiDianCtrl. On each scroll step it turns the
 * vertical offset into a 0 to 1 progress stored on the floor view and passes it to the title bar's
 * updateAlpha. It also scrolls the background image by the same dy, so the list and the image move
 * together.
 */
package com.jd.lib.jdfan.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.jdfan.common.GoddessMaiDianCtrl;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.PicEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

final class FloorScrollListener extends RecyclerView.OnScrollListener {
    final GoddessFloorView floorView;
    final FloorEntity entity;

    FloorScrollListener(GoddessFloorView floorView, FloorEntity entity) {
        this.floorView = floorView;
        this.entity = entity;
    }

    /**
     * Reports only in the idle state, only for a non-empty card list, and only when the last
     * visible position is a valid card index; a stop with the footer in view reports nothing.
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 计算RecyclerView中第一项和最后一项的位置
        int firstVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // 当滚动状态为空闲时
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !entity.cardList.isEmpty() && lastVisibleItemPosition<= entity.cardList.size()-1) {
            // Adapter positions are used directly as cardList indices, from the first to the last
            // visible item inclusive.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                // 获取列表项位置对应的图片卡片数据类
                PicEntity card = entity.cardList.get(i);
                // 发送图片卡片曝光统计
                GoddessMaiDianCtrl.getInstance().putCardListExpo(card.id, card.expSrv);
            }
        }
    }


    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int scrollY = floorView.recyclerView.computeVerticalScrollOffset();
        View firstVisibleView = recyclerView.getChildAt(0);
        int scrolledLines = 0;
        if (firstVisibleView != null) {
            scrolledLines = -firstVisibleView.getTop();//第一个行距离上面的距离
        }
        // 按背景图高度计算滚动进度，限制在0~1之间
        floorView.scrollProgress = (float) scrollY/ DPIUtil.getWidthByDesignValue720(418);
        if (floorView.scrollProgress < 0.0F) {
            floorView.scrollProgress = 0.0F;
        } else if (floorView.scrollProgress > 1.0F) {
            floorView.scrollProgress = 1.0F;
        }

        // Called on every scroll step with the clamped value, even when it has not changed.
        floorView.callback.updateAlpha(floorView.scrollProgress);

        // 滚动recyclerView背景图，实现recyclerView与背景视图联动
        floorView.bgImage.scrollBy(0, dy);// 按dy像素向上滚动recyclerView背景图
    }
}
