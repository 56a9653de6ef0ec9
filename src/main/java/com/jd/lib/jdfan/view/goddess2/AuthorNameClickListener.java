/*
 * Handles a tap on a video card's author name. It opens the product's author page through
 * JumpUtil, using the Context captured at bind time, and then reports an author click for the
 * product to the adapter. VideoGoddessViewHolder creates a new instance on every bind.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class AuthorNameClickListener implements View.OnClickListener {
    final VideoGoddessViewHolder holder;
    final Context context;
    final GoddessProductEntity product;
    final GoddessProductAdapter listener;

    AuthorNameClickListener(VideoGoddessViewHolder holder, Context context, GoddessProductEntity product, GoddessProductAdapter goddessProductAdapter) {
        this.holder = holder;
        this.context = context;
        this.product = product;
        this.listener = goddessProductAdapter;
    }


    @Override
    public void onClick(View v) {
        JumpUtil.execJump(context, product.authorPageJump, 0);
        // The report runs only after the jump call returns.
        listener.reportAuthorClick(product);
    }
}
