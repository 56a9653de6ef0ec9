/*
 * A LinearLayoutManager whose vertical scrolling can be switched off, and which searches for an
 * anchor child after layout. setVerticalScrollLocked posts an event and then stores the flag that
 * canScrollVertically reads. While no anchor is known, onLayoutChildren records child tops and
 * stops at the first child whose bottom reaches 150dp. reset clears both so the next layout
 * searches again.
 */
package com.jd.lib.jdfan.view.view.nesting;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessEvent;
import com.weltetia.common.web.ui.JDWebView;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class NestLayoutManager extends LinearLayoutManager {

    private boolean verticalScrollLocked;

    private int anchorIndex = -1;
    private final int maxScrollHeightAlpha = JDWebView.MAX_SCROLL_HEIGHT_ALPHA;

    private SparseIntArray childTops = new SparseIntArray();

    public NestLayoutManager(Context context) {
        super(context);
    }

    public final void setVerticalScrollLocked(boolean locked) {
        // The event carries 1 when locking and 0 when unlocking, and is posted before the field
        // changes.
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONTABTOTOP", locked ? 1 : 0));

        this.verticalScrollLocked = locked;
    }

    @Override
    public boolean canScrollVertically() {
        return !verticalScrollLocked;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // The search runs only while anchorIndex is -1, so once an anchor is found, later layouts
        // skip it until reset.
        if (anchorIndex < 0) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child == null) {
                    continue;
                }
                int h = child.getHeight();
                // A zero height means children are not measured yet; returning leaves anchorIndex
                // at -1 so the next layout retries.
                if (h == 0) {
                    return;
                }

                childTops.append(i, child.getTop());
                // At density 3, 150dp is 450px: if child 0's bottom is 300 and child 1's bottom is
                // 600, anchorIndex becomes 1.
                if (child.getBottom() >= DPIUtil.dip2px(150.0F)) {
                    anchorIndex = i;
                    break;
                }
            }
        }

    }

    public final void reset() {
        anchorIndex = -1;
        childTops.clear();
    }
}
