/*
 * Scroll listener that uses the last visible item position on every scroll to start loading the
 * next page and to show or hide the back-to-top button.
 */
package com.jd.lib.jdfan.floor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.jdfan.common.Constants;

final class FloorScrollListener extends RecyclerView.OnScrollListener {
    final GoddessFloorPresenter presenter;

    FloorScrollListener(GoddessFloorPresenter goddessFloorPresenter) {
        presenter = goddessFloorPresenter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast needs a LinearLayoutManager; the presenter's grid uses a GridLayoutManager,
        // which extends it.
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // A page is requested only when the footer is in its normal state, no request is in
        // flight, and the last visible item is within the final four positions: with an item count
        // of 40, loading starts once position 36 is visible.
        if (presenter.footerView.getState() == Constants.GOODDSS_FOOTER_STATE_NORMAL && !presenter.loading && lastVisiblePosition >= recyclerView.getAdapter().getItemCount() - 4) {
            presenter.loadPage(presenter.tab);
        }
        // The button shows from position 11 on.
        if (lastVisiblePosition >= 11) {
            if (presenter.backTopButton.getVisibility() == View.GONE) {
                presenter.backTopButton.setVisibility(View.VISIBLE);
            }
        } else if (presenter.backTopButton.getVisibility() == View.VISIBLE) {
            presenter.backTopButton.setVisibility(View.GONE);
        }
    }
}
