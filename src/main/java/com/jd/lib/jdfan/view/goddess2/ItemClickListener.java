/*
 * Click handler for a product card: it adds the product's contentType to its jump as a parameter,
 * runs the jump with the stored context and reports the product click.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class ItemClickListener implements View.OnClickListener {
    final ProductCardViewHolder holder;
    final GoddessProductEntity entity;
    final Context context;
    final GoddessProductAdapter callback;
    final int position;

    ItemClickListener(ProductCardViewHolder productCardViewHolder, GoddessProductEntity entity, Context context, GoddessProductAdapter callback, int position) {
        this.holder = productCardViewHolder;
        this.entity = entity;
        this.context = context;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Requires a non-null jump; the parameter goes onto the entity's own jump object on each
        // click, before the jump runs.
        entity.jump.addParam("contentType", entity.contentType);
        JumpUtil.execJump(context, entity.jump, 0);
        callback.reportProductClick(entity);
    }
}
