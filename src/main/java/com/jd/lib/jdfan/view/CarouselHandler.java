/*
 * Handles delayed carousel-advance messages for AutoPlayCarouselView. Each message carries in obj
 * the timestamp it was posted with and in what the page index it refers to. A message acts only if
 * that timestamp still equals the view's lastSwitchTime, so any message older than the latest
 * switch is dropped. It then moves the view's pager on by one page, with separate index arithmetic
 * while the view is dragging.
 */
package com.jd.lib.jdfan.view;

import android.os.Handler;
import android.os.Message;

final class CarouselHandler extends Handler {

    final AutoPlayCarouselView carouselView;

    CarouselHandler(AutoPlayCarouselView carouselView) {
        this.carouselView = carouselView;
    }

    /**
     * Returns without action when the view's running or detached flag is set, when the pager is
     * null or has at most one child, or when the adapter is null or holds fewer than two items.
     */
    @Override
    public final void handleMessage(Message msg) {
        // 判断View是否不在使用或者被分离或LoopViewPager为空，或轮播个数少于2，直接返回
        if (carouselView.running || carouselView.detached || carouselView.viewPager == null
                || carouselView.viewPager.getChildCount() <= 1 || carouselView.viewPager.getAdapter() == null
                || carouselView.viewPager.getAdapter().getCount() < 2) {
            return;
        }
        long time;
        // A null obj fails on unboxing and a non-Long obj fails on the cast; either way the
        // message is ignored.
        try {// 消息中携带的时间戳
            time = (Long) msg.obj;
        } catch (Exception e) {
            return;
        }
        // 执行轮播条件：不在轮播且不在分离状态且图片资源不为空且图片资源个数不少于2
        // 这里判断图片的最后一次轮播时间与当前msg中的时间值是否一致
        if (carouselView.lastSwitchTime == time) {
            int what = msg.what;
            // While dragging: what 0 with the pager not at 0 jumps to childCount+1, what equal to
            // childCount+1 jumps to item 2, and any other what goes to what+1.
            if (carouselView.dragging) {//正在拖动，则同步更新图片
                if(what == 0 && carouselView.viewPager.getCurrentItem() != 0) {//为第一页面并且当前viewpager位置不为0，更新当前viewpager位置到最后一页
                    carouselView.viewPager.setCurrentItem(carouselView.viewPager.getChildCount() + 1);
                }else if(what == (carouselView.viewPager.getChildCount() + 1)){//为最后一页，更新当前viewpager位置到第一页
                    carouselView.viewPager.setCurrentItem(2);
                }else{
                    carouselView.viewPager.setCurrentItem(what+1);//当前viewpager位置为i，更新到下个页面
                }
            } else {
                // Wraps back to the start; for example, with 5 adapter items and what 4, (4+1)%5
                // selects item 0.
                carouselView.viewPager.setCurrentItem((what+1) % carouselView.viewPager.getAdapter().getCount());
            }
        }
    }
}
