/*
 * Base class for the goddess card holders. The constructor fixes a card width and height from the
 * screen width and design-unit sizes. Subclasses fill their views in bind, which receives the
 * product, its config, the adapter used for reporting, and the list position.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

public abstract class GoddessBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * For example, a 1080 px screen with 120 px for 80 design units gives (1080 - 120) / 2 = 480;
     * integer division drops any odd half.
     */
    protected int cardWidth;
    protected int cardHeight;

    public GoddessBaseViewHolder(View itemView) {
        super(itemView);
        // cardWidth is half of the screen width minus 80 design units, computed once per holder.
        cardWidth = (DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(80)) / 2;
        cardHeight = DPIUtil.getWidthByDesignValue720(496);
    }

    public abstract void bind(Context context, GoddessProductAdapter goddessProductAdapter, GoddessProductEntity goddessProduct, GoddessConfigEntity config, int position);

}
