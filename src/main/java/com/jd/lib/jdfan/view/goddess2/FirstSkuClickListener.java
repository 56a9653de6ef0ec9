/*
 * Click handler for the first SKU slot of a product: it opens that SKU's jump through JumpUtil
 * with the holder's context, then reports the SKU click to the adapter callback.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class FirstSkuClickListener implements View.OnClickListener {
    final ImageGroupHolder holder;
    final GoddessProductEntity entity;
    final GoddessProductAdapter callback;
    final int position;

    FirstSkuClickListener(ImageGroupHolder imageGroupHolder, GoddessProductEntity entity, GoddessProductAdapter callback, int position) {
        this.holder = imageGroupHolder;
        this.entity = entity;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Needs skuInfoList to hold a non-null first element; a null jump skips both the jump and
        // the report.
        if (entity.skuInfoList[0].jump != null) {
            JumpUtil.execJump(holder.itemView.getContext(), entity.skuInfoList[0].jump, 0);
            callback.reportSkuClick(entity.skuInfoList[0]);
        }
    }
}
