/*
 * Contract for a floor's view provider: createViewHolder builds a holder of type V under the given
 * parent for an activity, and bindViewHolder fills that holder with one item of type T.
 */
package com.jd.lib.jdfan.floor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.weltetia.common.BaseActivity;

public abstract class BaseFloorAdapter<T, V extends RecyclerView.ViewHolder> {
    @NonNull
    public abstract V createViewHolder(@NonNull ViewGroup viewGroup, BaseActivity baseActivity);

    public abstract void bindViewHolder(@NonNull V holder, @NonNull T data);
}
