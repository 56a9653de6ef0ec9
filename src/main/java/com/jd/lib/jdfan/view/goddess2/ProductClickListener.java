/*
 * Handles a tap on a whole product card: it opens the product's main jump through JumpUtil using
 * the context of the card's item view, then has the adapter report a product click for the same
 * product.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class ProductClickListener implements View.OnClickListener {
	final ProductCardHolder holder;
	final GoddessProductEntity product;
	final GoddessProductAdapter callback;
	final int position;

	ProductClickListener(
			ProductCardHolder holder,
			GoddessProductEntity product,
			GoddessProductAdapter callback,
			int position) {
		this.holder = holder;
		this.product = product;
		this.callback = callback;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		JumpUtil.execJump(holder.itemView.getContext(), product.jump, 0);
		callback.reportProductClick(product);
	}
}
