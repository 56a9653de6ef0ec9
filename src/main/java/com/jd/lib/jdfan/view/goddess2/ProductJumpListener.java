/*
 * Click handler used with ImageGroupHolder for the product itself, as opposed to its SKUs: it runs
 * the product's jump with the holder's context and reports the product click, doing neither when
 * the jump is null.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class ProductJumpListener implements View.OnClickListener {
    final ImageGroupHolder holder;
    final GoddessProductEntity entity;
    final GoddessProductAdapter callback;
    final int position;

    ProductJumpListener(ImageGroupHolder imageGroupHolder, GoddessProductEntity entity, GoddessProductAdapter callback, int position) {
        this.holder = imageGroupHolder;
        this.entity = entity;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // As in ImageClickListener, the report happens only when a jump exists.
        if (entity.jump != null) {
            JumpUtil.execJump(holder.itemView.getContext(), entity.jump, 0);
            callback.reportProductClick(entity);
        }
    }
}
