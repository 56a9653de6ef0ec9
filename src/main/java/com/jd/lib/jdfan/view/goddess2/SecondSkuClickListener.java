/*
 * Click handler for the second SKU slot of a product: it opens that SKU's jump through JumpUtil
 * with the holder's context, then reports the SKU click to the adapter callback.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class SecondSkuClickListener implements View.OnClickListener {
    final ImageGroupHolder holder;
    final GoddessProductEntity entity;
    final GoddessProductAdapter callback;
    final int position;

    SecondSkuClickListener(ImageGroupHolder imageGroupHolder, GoddessProductEntity entity, GoddessProductAdapter callback, int position) {
        this.holder = imageGroupHolder;
        this.entity = entity;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Needs skuInfoList to hold at least two elements with a non-null second one; a null jump
        // skips both steps.
        if (entity.skuInfoList[1].jump != null) {
            JumpUtil.execJump(holder.itemView.getContext(), entity.skuInfoList[1].jump, 0);
            callback.reportSkuClick(entity.skuInfoList[1]);
        }
    }
}
