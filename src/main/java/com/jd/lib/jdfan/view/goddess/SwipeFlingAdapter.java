/*
 * Feeds a stack of picture cards to an AdapterView and treats the list as a ring: rotateForward
 * moves the front card to the back, and rotateBackward brings the last card to the front. Each
 * entity is stamped with its starting index at construction, so getFirstPosition tells which
 * picture is on top after any number of rotations. Every row is inflated from the same picture
 * layout and sized to the given item size plus fixed padding.
 */
package com.jd.lib.jdfan.view.goddess;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ImageLoader;
import com.jd.lib.jdfan.entity.PicEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class SwipeFlingAdapter extends BaseAdapter {
    protected int itemWidth;
    protected int itemHeight;
    protected static int horizontalMargin = DPIUtil.getWidthByDesignValue720(20);
    private List<PicEntity> items = new ArrayList<>();

    /**
     * itemList must be non-null; its entities are shared with the caller, and their position field
     * is overwritten with their index in this list.
     */
    public SwipeFlingAdapter(List<PicEntity> itemList, int itemWidth, int itemHeight) {
        items.addAll(itemList);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            items.get(i).position = i;
        }
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * With zero or one item, rotating does nothing. Example: A,B,C becomes B,C,A, and
     * getFirstPosition then returns 1.
     */
    public final void rotateForward() {
        if (getCount() > 1) {
            PicEntity head = items.remove(0);
            items.add(head);
            notifyDataSetChanged();
        }
    }

    public final void rotateBackward() {
        if (getCount() > 1) {
            // Example: A,B,C becomes C,A,B, and getFirstPosition returns 2.
            PicEntity tail = items.remove(getCount() - 1);
            items.add(0, tail);
            notifyDataSetChanged();
        }
    }

    public final int getFirstPosition() {
        if (getCount() > 0) {
            return items.get(0).position;
        }
        return 0;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    /**
     * Returns the entity's starting index, so each picture gets its own type number; positions
     * outside the list give -1.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position >= 0 && position < getCount()) {
            return items.get(position).position;
        }
        return -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);

        RecyclerView.ViewHolder viewHolder;
        // A recycled view already carries its PicViewHolder as its tag, so only new views are
        // inflated and sized.
        if (convertView == null) {
            switch (type) {
                default: {
                    LayoutInflater itemLayoutInflater = LayoutInflater.from(parent.getContext());
                    View view = itemLayoutInflater.inflate(R.layout.goddess_swipe_fling_pic_item, parent, false);
                    viewHolder = new PicViewHolder(view);
                    ((PicViewHolder)viewHolder).setItemSize(itemWidth, itemHeight);

                    convertView = viewHolder.itemView;
                    convertView.setTag(viewHolder);
                    break;
                }
            }
        } else {
            viewHolder = (RecyclerView.ViewHolder) convertView.getTag();
        }

        switch (type) {
            default: {
                // Positions past the list are returned without loading a new image.
                if (position < items.size()) {
                    PicEntity pic = items.get(position);
                    ImageLoader.loadImage(((PicViewHolder) viewHolder).image, pic.imgUrl);
                }
                break;
            }
        }

        return convertView;
    }

    public static final class PicViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;

        public PicViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_babel_swipe_img);
        }

        /**
         * Sets the image to width by height, and the item to that size plus padding of 20 left, 9
         * top, 58 right and 58 bottom in design values, moved 45 to the right by its left margin.
         * Example, with design values mapped 1:1: a 500 by 600 image gives a 578 by 667 item.
         */
        public final void setItemSize(int width, int height) {
            FrameLayout.LayoutParams picLayoutParams = new FrameLayout.LayoutParams(width, height);
            image.setLayoutParams(picLayoutParams);

            int paddedWidth = width + DPIUtil.getWidthByDesignValue720(20) + DPIUtil.getWidthByDesignValue720(58);
            int paddedHeight = height + DPIUtil.getWidthByDesignValue720(9) + DPIUtil.getWidthByDesignValue720(58);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(paddedWidth, paddedHeight);
            layoutParams.leftMargin = DPIUtil.getWidthByDesignValue720(45);
            this.itemView.setLayoutParams(layoutParams);
            this.itemView.setPadding(DPIUtil.getWidthByDesignValue720(20), DPIUtil.getWidthByDesignValue720(9), DPIUtil.getWidthByDesignValue720(58), DPIUtil.getWidthByDesignValue720(58));
        }
    }
}
