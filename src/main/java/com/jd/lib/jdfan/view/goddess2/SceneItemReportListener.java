/*
 * Bridges the scene grid's item-click callback to the product adapter: it stores the card's
 * holder, product and position, and on each item click it reports that product with the tapped
 * index.
 */
package com.jd.lib.jdfan.view.goddess2;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;

/**
 * Forwards a grid tap to reportSubContentClick with the tapped item index, not the card's adapter
 * position.
 */
final class SceneItemReportListener
		implements SceneCardHolder.SceneAdapter.OnSceneItemClickListener {
	final SceneCardHolder holder;
	final GoddessProductAdapter callback;
	final GoddessProductEntity product;
	final int position;

	SceneItemReportListener(
			SceneCardHolder holder,
			GoddessProductAdapter callback,
			GoddessProductEntity product,
			int position) {
		this.holder = holder;
		this.callback = callback;
		this.product = product;
		this.position = position;
	}

	@Override
	public final void onItemClick(int pos) {
		callback.reportSubContentClick(product, pos);
	}
}
