/*
 * Animates and tracks the Goddess swipe view's card pager. During a drag, and only when the floor
 * has no bgImg, onPageScrolled cross-fades the stacked firstImage and secondImage by
 * positionOffset and loads the incoming card into one of them. onPageSelected then settles both
 * images on the chosen page and logs an exposure. When a leftward drag stalls between the last two
 * cards, the scroll is pushed further each time until the floor's moreJump opens.
 * onPageScrollStateChanged stores the start page, its parity and the dragging flag that
 * onPageScrolled reads, all as fields of the shared swipe view.
 */
package com.jd.lib.jdfan.view;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.jd.lib.jdfan.activity.CardsGroupActivity;
import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

final class GoddessSwipePageListener implements ViewPager.OnPageChangeListener {
    final GoddessStyleSwipeView swipeView;

    GoddessSwipePageListener(GoddessStyleSwipeView swipeView) {
this.swipeView = swipeView;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
// A stall means dragging is on, the pixel offset equals the previous callback's, the left page is
// cards.size() - 2 and the finger is moving left. Each stall adds 20 design units to
// swipeThreshold and scrolls the pager by the new total.
if (this.swipeView.dragging && this.swipeView.lastOffsetPixels == positionOffsetPixels && position == this.swipeView.cards.size() - 2 && this.swipeView.swipingLeft) {
    this.swipeView.swipeThreshold = this.swipeView.swipeThreshold + DPIUtil.getWidthByDesignValue720(20);
    this.swipeView.viewPager.scrollBy(this.swipeView.swipeThreshold, 0);
    // Suppose getWidthByDesignValue720(n) returns n. The threshold then goes 50, 70, 90, 110, so
    // the jump fires on the third stall and on each later one while moreTriggered is false.
    if (this.swipeView.swipeThreshold >= DPIUtil.getWidthByDesignValue720(100) && !this.swipeView.moreTriggered) {
        this.swipeView.onMoreTriggered();
        JumpUtil.execJump(this.swipeView.getContext(), this.swipeView.floor.moreJump, 0);
        JDMtaUtils.sendCommonData(this.swipeView.getContext(), "GoddessStyle_CardMore", "", "", CardsGroupActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
    }
}
// This is saved after the stall test on every callback, so the comparison above always sees the
// offset of the callback before.
this.swipeView.lastOffsetPixels = positionOffsetPixels;
// When the floor has a bgImg, none of the images, tags or alphas below are touched.
if (TextUtils.isEmpty(this.swipeView.floor.bgImg)) {
    String imageUrl;
    int nextPosition;
    // ViewPager reports the left-hand visible page. It equals the start page when the drag moves
    // forward. Example: with start page 3 and 5 cards, nextPosition is 4. With start page 4 it
    // wraps to 0.
    if (position == this.swipeView.currentPage) {
        if (position + 1 >= this.swipeView.cards.size()) {
            nextPosition = 0;
        } else {
            nextPosition = position + 1;
        }
        imageUrl = this.swipeView.cards.get(nextPosition).imgUrl;
        // startImageIndex 2 means the drag began on an even page, which secondImage shows. The
        // incoming card therefore goes to firstImage (slot 1). The Integer tag records each
        // image's card index, so a bitmap loads once per change. Both tags must already be set, or
        // the cast fails.
        if (this.swipeView.startImageIndex == 2) { 
            if(((Integer) this.swipeView.firstImage.getTag()).intValue() != nextPosition){
            this.swipeView.firstImage.setTag(Integer.valueOf(nextPosition));
            this.swipeView.loadBitmap(imageUrl, 1);
}
            // The two alphas always sum to 1. At offset 0.25 the outgoing image is at 0.75 and the
            // incoming one at 0.25.
            this.swipeView.secondImage.setAlpha(1.0f - positionOffset);
            this.swipeView.firstImage.setAlpha(positionOffset);
        } else {
 if(((Integer) this.swipeView.secondImage.getTag()).intValue() != nextPosition){
            this.swipeView.secondImage.setTag(Integer.valueOf(nextPosition));
            this.swipeView.loadBitmap(imageUrl, 2);
}
            this.swipeView.firstImage.setAlpha(1.0f - positionOffset);
            this.swipeView.secondImage.setAlpha(positionOffset);
        }
    } else if (position == this.swipeView.currentPage - 1 || (this.swipeView.currentPage == 0 && position == this.swipeView.cards.size() - 1)) {
        // Going back, the incoming card is position itself, not the page after it.
        imageUrl = this.swipeView.cards.get(position).imgUrl;
        if (this.swipeView.startImageIndex == 2) {
if(((Integer) this.swipeView.firstImage.getTag()).intValue() != position){
            this.swipeView.firstImage.setTag(Integer.valueOf(position));
            this.swipeView.loadBitmap(imageUrl, 1);
}
            // Here the offset falls toward 0 as the earlier page comes in, so the incoming image
            // gets 1 - positionOffset. At offset 0.75 that is 0.25.
            this.swipeView.secondImage.setAlpha(positionOffset);
            this.swipeView.firstImage.setAlpha( 1.0f - positionOffset);
        } else {
            if(((Integer) this.swipeView.secondImage.getTag()).intValue() != position){
            this.swipeView.secondImage.setTag(Integer.valueOf(position));
            this.swipeView.loadBitmap(imageUrl, 2);
}
            this.swipeView.firstImage.setAlpha(positionOffset);
            this.swipeView.secondImage.setAlpha(1.0f - positionOffset);
        }
    }
}
    }

    public final void onPageSelected(int position) {
// The upper bound keeps cards.get in range. Any larger position skips both the image update and
// the exposure log.
if (TextUtils.isEmpty(this.swipeView.floor.bgImg) && position <= this.swipeView.cards.size() - 1) {
    // Parity fixes the slot: even pages go in secondImage (slot 2) and odd pages in firstImage
    // (slot 1). This matches startImageIndex. If the tag already holds this page, nothing is
    // reloaded and the alphas stay where the drag left them.
    if (position % 2 == 0) {
        if (((Integer) this.swipeView.secondImage.getTag()).intValue() != position) {
            this.swipeView.loadBitmap(this.swipeView.cards.get(position).imgUrl, 2);
            this.swipeView.secondImage.setTag(Integer.valueOf(position));
            this.swipeView.secondImage.setAlpha(1.0f);
            this.swipeView.firstImage.setAlpha(0.0f);
        }
    } else if (((Integer) this.swipeView.firstImage.getTag()).intValue() != position) {
        this.swipeView.loadBitmap(this.swipeView.cards.get(position).imgUrl, 1);
        this.swipeView.firstImage.setTag(Integer.valueOf(position));
        this.swipeView.firstImage.setAlpha(1.0f);
        this.swipeView.secondImage.setAlpha(0.0f);
    }
    // Exposure is logged only for a non-null card that has a jump, and the jump's srv is sent with
    // it.
    if (this.swipeView.cards.get(position) != null && this.swipeView.cards.get(position).jump != null) {
        JDMtaUtils.sendCommonData(this.swipeView.getContext(), "GoddessStyle_HeadCardExpo", this.swipeView.cards.get(position).jump.srv, "", GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
    }
}
    }

    public final void onPageScrollStateChanged(int state) {
// When dragging starts, the start page and its parity are captured once per drag, so onPageScrolled
// can tell forward from backward.
if (state == ViewPager.SCROLL_STATE_DRAGGING) {
    this.swipeView.currentPage = this.swipeView.viewPager.getCurrentItem();
    this.swipeView.startImageIndex = this.swipeView.viewPager.getCurrentItem() % 2 == 0 ? 2 : 1;
}
// Idle resets the stall step to its starting 50, so the next drag escalates from scratch.
// moreTriggered is not changed here.
if (state == ViewPager.SCROLL_STATE_IDLE) {
    this.swipeView.swipeThreshold = 50;
}
// dragging is true only in DRAGGING. Settling and idle both clear it, so stall detection stops
// once the finger lifts.
if (state == ViewPager.SCROLL_STATE_DRAGGING) {
    this.swipeView.dragging = true;
} else {
    this.swipeView.dragging = false;
}
    }
}
