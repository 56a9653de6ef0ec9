/*
 * Handles a tap on the shop card's third image: it passes the skus string through
 * ViewUtils.reorderCsv with index 2, hands the result to ShopCardHolder.jumpWithSkus for the jump,
 * then reports a product click at index 2.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;

final class ShopSkuTwoClickListener implements View.OnClickListener {
	final ShopCardHolder holder;
	final String skus;
	final GoddessProductEntity product;
	final GoddessProductAdapter callback;

	ShopSkuTwoClickListener(ShopCardHolder holder, String skus, GoddessProductEntity product, GoddessProductAdapter callback) {
		this.holder = holder;
		this.skus = skus;
		this.product = product;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		holder.jumpWithSkus(ViewUtils.reorderCsv(skus, 2), product);
		callback.reportProductClickAt(product, 2);
	}
}
