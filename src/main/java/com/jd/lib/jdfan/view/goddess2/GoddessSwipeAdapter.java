/*
 * Floor adapter for the horizontally swiping goddess-style floor. createViewHolder wraps a new
 * GoddessStyleSwipeView, built from the activity, in a FloorHolder, and bindViewHolder passes the
 * floor data to that holder.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdfan.floor.BaseFloorAdapter;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.view.GoddessStyleSwipeView;
import com.weltetia.common.BaseActivity;

/**
 * Goddess 左右滑动View
 */
public final class GoddessSwipeAdapter extends BaseFloorAdapter {

  @NonNull
  @Override
  public RecyclerView.ViewHolder createViewHolder(@NonNull final ViewGroup parent, BaseActivity baseActivity) {
    GoddessStyleSwipeView swipeView = new GoddessStyleSwipeView(baseActivity);
    return new FloorHolder(swipeView);
  }

  /**
   * Both casts assume the holder came from createViewHolder and the data is a FloorEntity;
   * anything else throws ClassCastException.
   */
  @Override
  public void bindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @NonNull Object data) {
    ((FloorHolder) holder).bindFloor(((FloorEntity) data));
  }
}
