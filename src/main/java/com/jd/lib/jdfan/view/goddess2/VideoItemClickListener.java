/*
 * Handles a tap on a video card outside the author views and the goods count. It opens
 * product.jump with the Context passed in at bind time, then reports a product click for that
 * product to the adapter.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class VideoItemClickListener implements View.OnClickListener {
    final VideoGoddessViewHolder holder;
    final Context context;
    final GoddessProductEntity product;
    final GoddessProductAdapter listener;
    final int position;

    VideoItemClickListener(VideoGoddessViewHolder holder, Context context, GoddessProductEntity product, GoddessProductAdapter goddessProductAdapter, int position) {
        this.holder = holder;
        this.context = context;
        this.product = product;
        this.listener = goddessProductAdapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // Uses the Context stored at bind time, unlike the image-text listeners, which read it
        // from the item view.
        JumpUtil.execJump(context, product.jump, 0);
        listener.reportProductClick(product);
    }
}
