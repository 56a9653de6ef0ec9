/*
 * Floor adapter for promotion floors. createViewHolder wraps a new PromotionView, built from the
 * activity, in a FloorHolder. bindViewHolder casts the holder back to FloorHolder and the model to
 * FloorEntity before calling bindFloor.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdfan.floor.BaseFloorAdapter;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.view.PromotionView;
import com.weltetia.common.BaseActivity;

public final class PromotionAdapter extends BaseFloorAdapter {

    @NonNull
    @Override
    public final RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, BaseActivity activity) {
        return new FloorHolder(new PromotionView(activity));
    }

    @Override
    public final void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
        ((FloorHolder) holder).bindFloor((FloorEntity) model);
    }

}
