/*
 * Per-item listener built with the holder, context, product and adapter. On click it opens
 * product.authorPageJump through JumpUtil, then calls the adapter's reportAuthorClick.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

/**
 * Handles a tap on the author name. It behaves the same as the picture tap, so either part of the
 * author row opens the author page.
 */
final class GoddessVideoAuthorNameClickListener implements View.OnClickListener {

    final GoddessVideoHolder holder;
    final Context context;
    final GoddessProductEntity product;
    final GoddessProductAdapter callback;

    GoddessVideoAuthorNameClickListener(GoddessVideoHolder holder, Context context, GoddessProductEntity product, GoddessProductAdapter callback) {
        this.holder = holder;
        this.context = context;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Navigation runs first, and the author click is only reported after the jump call
        // returns.
        JumpUtil.execJump(context, product.authorPageJump, 0);
        // The same product object supplies both the jump target and the report, so both always
        // refer to one item.
        callback.reportAuthorClick(product);
    }

}
