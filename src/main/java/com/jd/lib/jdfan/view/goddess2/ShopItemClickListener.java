/*
 * Handles a tap on the shop card outside its three images: it opens the product's main jump and
 * reports the click with index -1, which sets it apart from the 0 to 2 used by the image
 * listeners.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class ShopItemClickListener implements View.OnClickListener {
	final ShopCardHolder holder;
	final GoddessProductEntity product;
	final GoddessProductAdapter callback;

	ShopItemClickListener(ShopCardHolder holder, GoddessProductEntity product, GoddessProductAdapter callback) {
		this.holder = holder;
		this.product = product;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		JumpUtil.execJump(holder.itemView.getContext(), product.jump, 0);
		callback.reportProductClickAt(product, -1);
	}
}
