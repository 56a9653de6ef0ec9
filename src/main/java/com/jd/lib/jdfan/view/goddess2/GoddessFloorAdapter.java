/*
 * Floor adapter that builds each floor view as a GoddessFloorLayout wrapped in a FloorHolder and,
 * on bind, hands the floor's FloorEntity to that holder.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdfan.floor.BaseFloorAdapter;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.view.GoddessFloorLayout;
import com.weltetia.common.BaseActivity;

public final class GoddessFloorAdapter extends BaseFloorAdapter {

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, BaseActivity activity) {
        GoddessFloorLayout layout = new GoddessFloorLayout(activity);
        // The layout is sized to the parent's height at creation; a parent not yet laid out
        // reports 0.
        layout.updateLayoutHeight(parent.getHeight());
        return new FloorHolder(layout);
    }

    @Override
    public final void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object obj) {
        // Both casts assume the holder came from createViewHolder and the object is a FloorEntity;
        // anything else throws ClassCastException.
        FloorHolder floorHolder = (FloorHolder) holder;
        FloorEntity floorEntity = (FloorEntity) obj;
        floorHolder.bindFloor(floorEntity);
    }
}
