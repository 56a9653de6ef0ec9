/*
 * A pull-to-refresh RecyclerView whose constructors only forward to the library; it differs by one
 * override that turns off pulling from the start edge.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SingleGoodDetailRecyclerView extends PullToRefreshRecyclerView {

    public SingleGoodDetailRecyclerView(Context context) {
        super(context);
    }

    public SingleGoodDetailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleGoodDetailRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public SingleGoodDetailRecyclerView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Returning false always means the library never treats the list as ready for a start-side
        // pull, even at the top.
        return false;
    }
}
