/*
 * Handles a tap on a multi-image card. It opens product.jump with the holder's item view Context,
 * then reports a product click for the same product to the adapter. MultiImageViewHolder attaches
 * a new instance to the whole card on each bind.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class MultiImageClickListener implements View.OnClickListener {
    final MultiImageViewHolder holder;
    final GoddessProductEntity product;
    final GoddessProductAdapter listener;
    final int position;

    MultiImageClickListener(MultiImageViewHolder holder, GoddessProductEntity product, GoddessProductAdapter goddessProductAdapter, int position) {
        this.holder = holder;
        this.product = product;
        this.listener = goddessProductAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.execJump(holder.itemView.getContext(), product.jump, 0);
        listener.reportProductClick(product);
    }
}
