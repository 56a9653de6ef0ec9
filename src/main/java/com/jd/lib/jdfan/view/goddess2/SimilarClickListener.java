/*
 * Handles a tap on a priced item's similar tag: it opens the product's similarJump, not its main
 * jump, with the item view's context, then reports a similarity click together with the adapter
 * position captured when the holder was bound.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class SimilarClickListener implements View.OnClickListener {
	final ProductPriceHolder holder;
	final GoddessProductEntity product;
	final GoddessProductAdapter callback;
	final int position;

	SimilarClickListener(ProductPriceHolder holder, GoddessProductEntity product, GoddessProductAdapter callback, int position) {
		this.holder = holder;
		this.product = product;
		this.callback = callback;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		JumpUtil.execJump(holder.itemView.getContext(), product.similarJump, 0);
		callback.reportSimilarityClick(product, position);
	}
}
