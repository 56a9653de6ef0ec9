/*
 * Per-item listener that captures holder, context, product, adapter and position when it is built;
 * onClick reads only context, product and adapter.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

/**
 * Handles a tap on the whole video card by following the product's jump target, then reporting a
 * product click to the adapter.
 */
final class GoddessVideoItemClickListener implements View.OnClickListener {

    final GoddessVideoHolder holder;
    final Context context;
    final GoddessProductEntity product;
    final GoddessProductAdapter callback;
    /**
     * Captured at construction, so this is the item's index when the listener was made, even if
     * the list changes later.
     */
    final int position;

    GoddessVideoItemClickListener(GoddessVideoHolder holder, Context context, GoddessProductEntity product, GoddessProductAdapter callback, int position) {
        this.holder = holder;
        this.context = context;
        this.product = product;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // If this jump call throws, no click is reported.
        JumpUtil.execJump(context, product.jump, 0);
        callback.reportProductClick(product);
    }

}
