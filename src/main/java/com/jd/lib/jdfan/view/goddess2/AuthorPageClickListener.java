/*
 * Handles taps on the author avatar of a video card: onClick follows the product's authorPageJump
 * through JumpUtil.execJump with a 0 argument, then reports the author click to the adapter
 * callback. GoddessVideoHolder builds a new instance on each bind, so the product is always the
 * one currently shown.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class AuthorPageClickListener implements View.OnClickListener {

    final GoddessVideoHolder holder;
    final Context context;
    final GoddessProductEntity product;
    final GoddessProductAdapter callback;

    AuthorPageClickListener(GoddessVideoHolder holder, Context context, GoddessProductEntity product, GoddessProductAdapter callback) {
        this.holder = holder;
        this.context = context;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.execJump(context, product.authorPageJump, 0);
        callback.reportAuthorClick(product);
    }

}
