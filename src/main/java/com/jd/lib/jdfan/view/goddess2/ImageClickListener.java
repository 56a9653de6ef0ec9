/*
 * Click handler for an image-only card: when the product has a jump it runs it with the holder's
 * context and then reports the product click; without a jump nothing happens.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class ImageClickListener implements View.OnClickListener {
    final ImageViewHolder holder;
    final GoddessProductEntity entity;
    final GoddessProductAdapter callback;
    final int position;

    ImageClickListener(ImageViewHolder imageViewHolder, GoddessProductEntity entity, GoddessProductAdapter callback, int position) {
        this.holder = imageViewHolder;
        this.entity = entity;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The report is tied to the jump, so a product without one is never counted as clicked.
        if (entity.jump != null) {
            JumpUtil.execJump(holder.itemView.getContext(), entity.jump, 0);
            callback.reportProductClick(entity);
        }
    }
}
