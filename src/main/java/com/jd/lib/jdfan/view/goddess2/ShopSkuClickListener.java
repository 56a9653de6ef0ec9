/*
 * Click handler for the product image inside a shop card: it runs the separate skuJump rather than
 * the card's jump and reports the click at index 0.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class ShopSkuClickListener implements View.OnClickListener {
    final ShopViewHolder holder;
    final Context context;
    final GoddessProductEntity entity;
    final GoddessProductAdapter callback;

    ShopSkuClickListener(ShopViewHolder shopViewHolder, Context context, GoddessProductEntity product, GoddessProductAdapter callback) {
        this.holder = shopViewHolder;
        this.context = context;
        this.entity = product;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // skuJump, not jump, so the image can lead somewhere other than the card around it.
        JumpUtil.execJump(context, entity.skuJump, 0);
        callback.reportProductClickAt(entity, 0);
    }
}
