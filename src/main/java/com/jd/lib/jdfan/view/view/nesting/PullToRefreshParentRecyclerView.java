/*
 * A pull-to-refresh list whose refreshable view is a ParentRecyclerView. Pull start is refused
 * while its scrolling is locked and the last child's page is not at its top. In every other case,
 * the library's own check decides.
 */
package com.jd.lib.jdfan.view.view.nesting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class PullToRefreshParentRecyclerView extends PullToRefreshRecyclerView {
    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return createParentRecyclerView(context);
    }

    public PullToRefreshParentRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static ParentRecyclerView createParentRecyclerView(Context context) {
        return new ParentRecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ParentRecyclerView recyclerView = (ParentRecyclerView) mRefreshableView;
        // For a NestLayoutManager, false here means setVerticalScrollLocked(true) is in effect.
        final boolean scrollUnlocked = recyclerView.getLayoutManager().canScrollVertically();
        final boolean lastChildAtTop = recyclerView.isLastChildAtTop();

        // If scrolling is locked and the last page is at top, the result falls through to the
        // library check.
        return (!scrollUnlocked && !lastChildAtTop) ? false : super.isReadyForPullStart();
    }
}
