/*
 * Drives the Man swipe view's card pager with the same logic as the Goddess listener. During a
 * drag on a floor without bgImg, it cross-fades firstImage and secondImage and loads the card
 * coming in. When the drag settles, it fixes the images by page parity and logs an exposure. When
 * a leftward drag stalls between the final two cards, the scroll escalates until the floor's
 * moreJump is opened and logged. Drag start, parity and the dragging flag are recorded in
 * onPageScrollStateChanged and read by onPageScrolled through fields of swipView.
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

/**
 * This mirrors GoddessSwipePageListener. lastOffsetPixels holds the previous
 * positionOffsetPixels, and swipeThreshold is the growing scroll amount.
 */
final class ManSwipePageListener implements ViewPager.OnPageChangeListener {
    final ManStyleSwipView swipView;

    ManSwipePageListener(ManStyleSwipView swipView) {
this.swipView = swipView;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
// Leftward drag on cards.size() - 2 with an unchanged pixel offset: the pager did not advance.
// Each stall adds 20 design units to swipeThreshold, and the pager scrolls by the total.
if (this.swipView.dragging && this.swipView.lastOffsetPixels == positionOffsetPixels && position == this.swipView.cards.size() - 2 && this.swipView.swipingLeft) {
    this.swipView.swipeThreshold = this.swipView.swipeThreshold + DPIUtil.getWidthByDesignValue720(20);
    this.swipView.viewPager.scrollBy(this.swipView.swipeThreshold, 0);
    // With design units 1:1, swipeThreshold goes 50, 70, 90, 110. The jump fires on the third stall,
    // and again on each later stall while moreTriggered is false.
    if (this.swipView.swipeThreshold >= DPIUtil.getWidthByDesignValue720(100) && !this.swipView.moreTriggered) {
        this.swipView.onMoreTriggered();
        JumpUtil.execJump(this.swipView.getContext(), this.swipView.floor.moreJump, 0);
        JDMtaUtils.sendCommonData(this.swipView.getContext(), "GoddessStyle_CardMore", "", "", CardsGroupActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
    }
}
// This is updated on every callback after the stall test, so the test always compares against the
// offset from the previous call.
this.swipView.lastOffsetPixels = positionOffsetPixels;
// A floor with bgImg set keeps its images untouched. Only floors without one get the cross-fade.
if (TextUtils.isEmpty(this.swipView.floor.bgImg)) {
    String imageUrl;
    int nextPosition;
    // The pager reports its left visible page, so the start page means a forward drag. On the last
    // card, nextPosition wraps to 0: with 4 cards and start page 3, card 0 is loaded.
    if (position == this.swipView.currentPage) {
        if (position + 1 >= this.swipView.cards.size()) {
            nextPosition = 0;
        } else {
            nextPosition = position + 1;
        }
        imageUrl = this.swipView.cards.get(nextPosition).imgUrl;
        // An even start page (startImageIndex 2) is shown by secondImage, so the incoming card loads
        // into firstImage (slot 1). Tags hold card indexes and must be set before the first
        // scroll.
        if (this.swipView.startImageIndex == 2) {
            if(((Integer) this.swipView.firstImage.getTag()).intValue() != nextPosition){
            this.swipView.firstImage.setTag(Integer.valueOf(nextPosition));
            this.swipView.loadBitmap(imageUrl, 1);
            }
            // The outgoing and incoming alphas always add to 1. At offset 0.4 they are 0.6 and
            // 0.4.
            this.swipView.secondImage.setAlpha(1.0f - positionOffset);
            this.swipView.firstImage.setAlpha(positionOffset);
        } else {
            if(((Integer) this.swipView.secondImage.getTag()).intValue() != nextPosition){
            this.swipView.secondImage.setTag(Integer.valueOf(nextPosition));
            this.swipView.loadBitmap(imageUrl, 2);
            }
            this.swipView.firstImage.setAlpha(1.0f - positionOffset);
            this.swipView.secondImage.setAlpha(positionOffset);
        }
    } else if (position == this.swipView.currentPage - 1 || (this.swipView.currentPage == 0 && position == this.swipView.cards.size() - 1)) {
        // Moving back, the card that comes in is the reported position itself.
        imageUrl = this.swipView.cards.get(position).imgUrl;
        if (this.swipView.startImageIndex == 2) {
            if(((Integer) this.swipView.firstImage.getTag()).intValue() != position){
            this.swipView.firstImage.setTag(Integer.valueOf(position));
            this.swipView.loadBitmap(imageUrl, 1);
            }
            // The offset shrinks as the earlier page comes in, so the incoming image uses 1 -
            // positionOffset. At 0.8 it is 0.2.
            this.swipView.secondImage.setAlpha(positionOffset);
            this.swipView.firstImage.setAlpha(1.0f - positionOffset);
        } else {
            if(((Integer) this.swipView.secondImage.getTag()).intValue() != position){
            this.swipView.secondImage.setTag(Integer.valueOf(position));
            this.swipView.loadBitmap(imageUrl, 2);
            }
            this.swipView.firstImage.setAlpha(positionOffset);
            this.swipView.secondImage.setAlpha(1.0f - positionOffset);
        }
    }
}
    }

    public final void onPageSelected(int position) {
// The bound check protects cards.get. Pages past the end get neither an image update nor logging.
if (TextUtils.isEmpty(this.swipView.floor.bgImg) && position <= this.swipView.cards.size() - 1) {
    // Even pages belong to secondImage and odd pages to firstImage. A tag that already matches
    // skips the reload and also leaves the alphas unchanged.
    if (position % 2 == 0) {
        if (((Integer) this.swipView.secondImage.getTag()).intValue() != position) {
            this.swipView.loadBitmap(this.swipView.cards.get(position).imgUrl, 2);
            this.swipView.secondImage.setTag(Integer.valueOf(position));
            this.swipView.secondImage.setAlpha(1.0f);
            this.swipView.firstImage.setAlpha(0.0f);
        }
    } else if (((Integer) this.swipView.firstImage.getTag()).intValue() != position) {
        this.swipView.loadBitmap(this.swipView.cards.get(position).imgUrl, 1);
        this.swipView.firstImage.setTag(Integer.valueOf(position));
        this.swipView.firstImage.setAlpha(1.0f);
        this.swipView.secondImage.setAlpha(0.0f);
    }
    // Logs GoddessStyle_HeadCardExpo with the jump's srv, but only for a non-null card that has a
    // jump.
    if (this.swipView.cards.get(position) != null && this.swipView.cards.get(position).jump != null) {
        JDMtaUtils.sendCommonData(this.swipView.getContext(), "GoddessStyle_HeadCardExpo", this.swipView.cards.get(position).jump.srv, "", GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
    }
}
    }

    public final void onPageScrollStateChanged(int state) {
// Dragging captures the start page and its parity once per drag.
if (state == ViewPager.SCROLL_STATE_DRAGGING) {
    this.swipView.currentPage = this.swipView.viewPager.getCurrentItem();
    this.swipView.startImageIndex = this.swipView.viewPager.getCurrentItem() % 2 == 0 ? 2 : 1;
}
// Going idle puts swipeThreshold back to 50, so escalation restarts on the next drag.
// moreTriggered is left as it is.
if (state == ViewPager.SCROLL_STATE_IDLE) {
    this.swipView.swipeThreshold = 50;
}
// Only DRAGGING sets the flag. Settling or idle clears it, which ends stall detection.
if (state == ViewPager.SCROLL_STATE_DRAGGING) {
    this.swipView.dragging = true;
} else {
    this.swipView.dragging = false;
}
    }
}
