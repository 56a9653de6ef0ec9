/*
 * Handles taps on a collocation card: onClick opens the product's jump target through
 * JumpUtil.execJump with a 0 argument, then reports the product click to the adapter callback.
 * CollocationHolder creates a fresh instance on each bind, so the listener always refers to the
 * product currently bound.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class CollocationClickListener implements View.OnClickListener {

    final CollocationHolder holder;
    final Context context;
    final GoddessProductEntity product;
    final GoddessProductAdapter callback;
    final int position;

    CollocationClickListener(CollocationHolder holder, Context context, GoddessProductEntity product, GoddessProductAdapter callback, int position) {
        this.holder = holder;
        this.context = context;
        this.product = product;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.execJump(context, product.jump, 0);
        callback.reportProductClick(product);
    }

}
