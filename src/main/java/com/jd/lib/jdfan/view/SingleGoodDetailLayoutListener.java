package com.jd.lib.jdfan.view;

import android.view.View;
import android.view.ViewTreeObserver;

final class SingleGoodDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SingleGoodDetailHeaderView headerView;

    SingleGoodDetailLayoutListener(SingleGoodDetailHeaderView headerView) {
this.headerView = headerView;
    }

	@Override
	public void onGlobalLayout() {
		// Runs on every global layout. A zero-height labelsLayout hides marginView and a taller
		// one shows it.
		if (this.headerView.labelsLayout.getHeight() == 0) {
			this.headerView.marginView.setVisibility(View.GONE);
		} else {
			this.headerView.marginView.setVisibility(View.VISIBLE);
		}
	}
}
