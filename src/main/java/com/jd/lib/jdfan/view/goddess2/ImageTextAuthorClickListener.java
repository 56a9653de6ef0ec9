/*
 * Handles a tap on the author area of an image-text card. It opens product.authorPageJump with the
 * holder's item view Context, then reports an author click for the product to the adapter.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class ImageTextAuthorClickListener implements View.OnClickListener {
    final ImageTextViewHolder holder;
    final GoddessProductEntity product;
    final GoddessProductAdapter listener;

    ImageTextAuthorClickListener(ImageTextViewHolder holder, GoddessProductEntity product, GoddessProductAdapter goddessProductAdapter) {
        this.holder = holder;
        this.product = product;
        this.listener = goddessProductAdapter;
    }

    /**
     * The Context is read from the holder's item view at click time rather than stored.
     */
    @Override
    public void onClick(View v) {
        JumpUtil.execJump(holder.itemView.getContext(), product.authorPageJump, 0);
        listener.reportAuthorClick(product);
    }
}
