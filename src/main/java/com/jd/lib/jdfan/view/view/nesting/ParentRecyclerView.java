/*
 * A RecyclerView acting as a nested scrolling parent that accepts every nested scroll and, before
 * the child scrolls, may take the whole vertical delta itself. It takes the delta while it can
 * still scroll down. It also takes it when it is at its bottom, the last child's current page is
 * at top and the motion is toward the top; in that case it first unlocks its NestLayoutManager.
 */
package com.jd.lib.jdfan.view.view.nesting;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ParentRecyclerView extends RecyclerView implements NestedScrollingParent {
    public ParentRecyclerView(Context context) {
        super(context);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View child) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        final boolean canScrollDown = ViewCompat.canScrollVertically(this, 1);
        final boolean lastChildAtTop = isLastChildAtTop();

        // This branch and the next exclude each other, because this one needs canScrollDown false.
        // The cast requires the layout manager to be a NestLayoutManager.
        if (!canScrollDown && lastChildAtTop && dy < 0) {
            NestLayoutManager layoutManager = (NestLayoutManager) getLayoutManager();
            layoutManager.setVerticalScrollLocked(false);
            scrollBy(0, dy);
            consumed[1] = dy;
        }

        // Here the parent consumes the full delta, so nothing is left for the child: dy = 30
        // scrolls the parent 30 and sets consumed[1] to 30.
        if (canScrollDown) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Returning true tells the child that the parent consumed the fling.
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_NONE;
    }

    /**
     * Asks the last child, if it is a {@code NestPagerContainer}, about its current page;
     * any other or missing last child counts as true.
     */
    public final boolean isLastChildAtTop() {
        // With no children, last is -1 and getChildAt returns null, so the result is true.
        int last = getChildCount() - 1;
        View lastChild = getChildAt(last);
        return lastChild == null || !(lastChild instanceof NestPagerContainer) || ((NestPagerContainer) lastChild).isCurrentPageAtTop();
    }

}
