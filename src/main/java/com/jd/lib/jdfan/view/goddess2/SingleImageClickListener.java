/*
 * Handles a tap on a single-image card's picture. When the product has a jump, it opens it with
 * the holder's item view Context and reports a product click. A null jump does nothing, and no
 * report is sent either.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class SingleImageClickListener implements View.OnClickListener {
    final SingleImageViewHolder holder;
    final GoddessProductEntity product;
    final GoddessProductAdapter listener;
    final int position;


    SingleImageClickListener(SingleImageViewHolder holder, GoddessProductEntity product, GoddessProductAdapter goddessProductAdapter, int position) {
        this.holder = holder;
        this.product = product;
        this.listener = goddessProductAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only null is filtered here; any non-null jump is passed to JumpUtil.
        if (product.jump != null) {
            JumpUtil.execJump(holder.itemView.getContext(), product.jump, 0);
            listener.reportProductClick(product);
        }
    }
}
