/*
 * Floor adapter for the inner-link floor. Each holder is a FloorHolder around a new InnerLinkView
 * built from the activity. Binding casts the data to FloorEntity and hands it to that holder, so
 * data of any other type throws ClassCastException.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdfan.floor.BaseFloorAdapter;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.view.InnerLinkView;
import com.weltetia.common.BaseActivity;

/**
 * 内链View
 */
public final class InnerLinkAdapter extends BaseFloorAdapter {

  @NonNull
  @Override
  public RecyclerView.ViewHolder createViewHolder(@NonNull final ViewGroup parent, BaseActivity baseActivity) {
    InnerLinkView swipeView = new InnerLinkView(baseActivity);
    return new FloorHolder(swipeView);
  }

  @Override
  public void bindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @NonNull Object data) {
    ((FloorHolder) holder).bindFloor(((FloorEntity) data));
  }
}
