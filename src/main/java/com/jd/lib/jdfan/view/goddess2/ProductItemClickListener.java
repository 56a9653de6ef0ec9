/*
 * Handles a tap on a priced product item held by ProductPriceHolder: it opens the product's main
 * jump with the item view's context and then reports a product click through the adapter, the same
 * steps ProductClickListener takes for cards.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class ProductItemClickListener implements View.OnClickListener {
	final ProductPriceHolder holder;
	final GoddessProductEntity product;
	final GoddessProductAdapter callback;
	final int position;

	ProductItemClickListener(ProductPriceHolder holder, GoddessProductEntity product, GoddessProductAdapter callback, int position) {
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
