/*
 * Wraps a floor item view and forwards to it only when the view implements ResultCallback: once at
 * construction the view gets onFailure with an empty message, and each bindFloor call passes the
 * FloorEntity to onResult.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.goddess.ResultCallback;

public final class FloorHolder extends RecyclerView.ViewHolder {
    public FloorHolder(View itemView) {
        super(itemView);
        if (itemView instanceof ResultCallback) {
            ((ResultCallback) itemView).onFailure("");
        }
    }

    public final void bindFloor(FloorEntity floorEntity) {
        if (itemView instanceof ResultCallback) {
            ((ResultCallback) itemView).onResult(floorEntity);
        }
    }
}
