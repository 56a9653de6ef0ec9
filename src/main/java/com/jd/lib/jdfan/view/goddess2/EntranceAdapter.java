/*
 * Floor adapter with no state of its own: createViewHolder wraps a fresh ManStyleSwipView in a
 * FloorHolder, and bindViewHolder hands the data object to that holder's bindFloor.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdfan.floor.BaseFloorAdapter;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.view.ManStyleSwipView;
import com.weltetia.common.BaseActivity;

/**
 * Every floor holder wraps a new ManStyleSwipView created with the activity as context. The view
 * group argument is not used for inflation.
 */
public final class EntranceAdapter extends BaseFloorAdapter {
    @NonNull
    @Override
    public final RecyclerView.ViewHolder createViewHolder(
            @NonNull ViewGroup viewGroup,
            BaseActivity baseActivity) {
        // A new view is built on every call; nothing is cached or reused here.
        return new FloorHolder(new ManStyleSwipView(baseActivity));
    }

    @Override
    public final void bindViewHolder(
            @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull Object o) {
        // Both casts assume only FloorHolder instances and FloorEntity data arrive here. Any other
        // type throws ClassCastException.
        FloorHolder holder = (FloorHolder) viewHolder;
        holder.bindFloor((FloorEntity) o);
    }
}
