/*
 * Handles a tap on a video card's author picture the same way the author-name listener does. It
 * opens product.authorPageJump with the Context given at bind time, then calls reportAuthorClick
 * on the adapter with the same product.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class AuthorPicClickListener implements View.OnClickListener {
    final VideoGoddessViewHolder holder;
    final Context context;
    /**
     * Fixed to one product; a later bind installs a new listener rather than updating this one.
     */
    final GoddessProductEntity product;
    final GoddessProductAdapter listener;

    AuthorPicClickListener(VideoGoddessViewHolder holder, Context context, GoddessProductEntity product, GoddessProductAdapter goddessProductAdapter) {
        this.holder = holder;
        this.context = context;
        this.product = product;
        this.listener = goddessProductAdapter;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.execJump(context, product.authorPageJump, 0);
        listener.reportAuthorClick(product);
    }

}
