/*
 * Click handler for a single-item price card: it runs the product's jump with the context stored
 * at bind time, then reports the product click to the adapter.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class PriceClickListener implements View.OnClickListener {
    final PriceViewHolder holder;
    final Context context;
    final GoddessProductEntity entity;
    final GoddessProductAdapter callback;
    final int position;

    PriceClickListener(PriceViewHolder holder, Context context, GoddessProductEntity entity, GoddessProductAdapter callback, int position) {
        this.holder = holder;
        this.context = context;
        this.entity = entity;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The jump and the report run on every click, in that order.
        JumpUtil.execJump(context, entity.jump, 0);
        callback.reportProductClick(entity);
    }
}
