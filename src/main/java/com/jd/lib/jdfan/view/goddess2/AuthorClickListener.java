/*
 * Handles a tap on a product card's author area: it opens the product's author page jump using the
 * holder's item view context, then asks the adapter to report an author click for that product.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class AuthorClickListener implements View.OnClickListener {
	final ProductCardHolder holder;
	final GoddessProductEntity product;
	final GoddessProductAdapter callback;

	AuthorClickListener(ProductCardHolder holder, GoddessProductEntity product, GoddessProductAdapter callback) {
		this.holder = holder;
		this.product = product;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		JumpUtil.execJump(holder.itemView.getContext(), product.authorPageJump, 0);
		callback.reportAuthorClick(product);
	}
}
