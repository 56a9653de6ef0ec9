/*
 * Shows a list of floor entities in a RecyclerView, below an optional header and above an optional
 * footer inherited from HeaderFooterAdapter. Each floor's appearance string is mapped through the
 * FloorRegistry to a view type equal to its registry position. That same number is later used to
 * fetch the per-floor adapter that creates and binds the holder. Floors with no appearance or an
 * unregistered one get view type 10000001 and become a 1px placeholder that is not bound.
 */
package com.jd.lib.jdfan.view.goddess;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.jdfan.floor.BaseFloorAdapter;
import com.jd.lib.jdfan.floor.FloorRegistry;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.view.goddess2.PlaceholderViewHolder;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class  FloorAdapter extends HeaderFooterAdapter  {
    protected LayoutInflater inflater;
    /**
     * Never null, because setFloors replaces it with a fresh ArrayList even for null input.
     */
    private List<FloorEntity> floors;
    private FloorRegistry registry;
    private BaseActivity activity;

    public FloorAdapter(BaseActivity baseactivity, FloorRegistry floorregistry) {
        registry = floorregistry;
        activity = baseactivity;

        setFloors(null);
    }

    public void setFloors(List<FloorEntity> floorentities) {
        // Copies into a new list so later changes to the caller's list do not reach the adapter;
        // null input leaves the list empty.
        floors = new ArrayList<FloorEntity>();
        if (floorentities != null)
            floors.addAll(floorentities);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }

        switch (viewType) {
            case 10000001:
                // 1px placeholder for floors without a known view type
                TextView textview = new TextView(activity);
                textview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                textview.setTextSize(1.0F);
                viewHolder = new PlaceholderViewHolder(textview);
                break;

            default:
                // Registry types are positions, so they are zero or more; the registry must hold
                // an adapter at each such position.
                if (viewType >= 0)
                    viewHolder = registry.getAdapter(viewType).createViewHolder(viewGroup, activity);
                break;
        }
        return viewHolder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Placeholder rows have no floor adapter to bind with, so they are skipped.
        if (viewholder != null && !(viewholder instanceof PlaceholderViewHolder)) {
            FloorEntity floorentity = getFloor(position);
            if (floorentity != null) {
                // The holder's view type is the registry position chosen in getDataItemViewType,
                // so it selects the same floor adapter that created the holder.
                BaseFloorAdapter baseflooradapter = registry.getAdapter(viewholder.getItemViewType());
                if (baseflooradapter != null)
                    baseflooradapter.bindViewHolder(viewholder, floorentity);
            }
        }
    }

    @Override
    public int getDataCount() {
        return floors.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        FloorEntity floorentity = getFloor(position);
        int viewType = 0;

        if (floorentity != null) {

            // Example: an appearance registered at position 3 gives type 3. An unregistered one
            // yields a negative position and becomes 10000001, as do an empty appearance and an
            // out-of-range position.
            String appearance = floorentity.appearance;
            if (!TextUtils.isEmpty(appearance)) {
               viewType = registry.positionOf(appearance);
                if (viewType < 0)
                    viewType = 10000001;
            } else {
                viewType = 10000001;
            }

            if (viewType < 0)
                viewType = 10000001;
        } else {
            viewType = 10000001;
        }
        return viewType;



    }



    private FloorEntity getFloor(int position) {
        FloorEntity floorentity;
        // Returns null instead of throwing for positions outside the list.
        if (position < floors.size() && position >= 0)
            floorentity = floors.get(position);
        else
            floorentity = null;

        return floorentity;
    }


}
