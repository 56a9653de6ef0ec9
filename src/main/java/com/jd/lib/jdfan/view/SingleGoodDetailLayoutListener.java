package com.jd.lib.jdfan.view;

import android.view.ViewTreeObserver;

final class SingleGoodDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SingleGoodDetailHeaderView headerView;

    SingleGoodDetailLayoutListener(SingleGoodDetailHeaderView headerView) {
this.headerView = headerView;
    }

	@Override
	public void onGlobalLayout() {
		// Runs on every global layout. A zero-height labelsLayout hides marginView (8 is GONE) and
		// a taller one shows it (0 is VISIBLE).
		if (this.headerView.labelsLayout.getHeight() == 0) {
			this.headerView.marginView.setVisibility(8);
		} else {
			this.headerView.marginView.setVisibility(0);
		}
	}
}
