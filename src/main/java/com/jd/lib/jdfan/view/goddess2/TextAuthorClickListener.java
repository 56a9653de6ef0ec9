/*
 * Handles a tap on the author area of a text-author card. It opens product.authorPageJump with the
 * holder's item view Context, then reports an author click for that product to the adapter.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class TextAuthorClickListener implements View.OnClickListener {
    final TextAuthorViewHolder holder;
    final GoddessProductEntity product;
    final GoddessProductAdapter listener;

    TextAuthorClickListener(TextAuthorViewHolder holder, GoddessProductEntity product, GoddessProductAdapter goddessProductAdapter) {
        this.holder = holder;
        this.product = product;
        this.listener = goddessProductAdapter;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.execJump(holder.itemView.getContext(), product.authorPageJump, 0);
        listener.reportAuthorClick(product);
    }
}
