/*
 * Opens the product's jump target when a goddess card is tapped, then reports the click for that
 * entity through the adapter. The listener keeps the holder and position it was built with;
 * onClick reads only the context, the entity and the adapter.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.jump.JumpUtil;

final class GoddessItemClickListener implements View.OnClickListener {
    final GoddessProductAdapter adapter;
    final Context context;
    final GoddessProductEntity entity;
    final int position;
    final GoddessViewHolder holder;

    GoddessItemClickListener(GoddessViewHolder holder, Context context, GoddessProductEntity entity, GoddessProductAdapter adapter, int position) {
        this.holder = holder;
        this.context = context;
        this.entity = entity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Navigation starts before the click is reported, so the report runs even after the jump
        // call returns.
        JumpUtil.execJump(this.context, this.entity.jump, 0);
        this.adapter.reportProductClick(this.entity);
    }
}
