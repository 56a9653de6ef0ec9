/*
 * Shows a list of PicEntity cards in a RecyclerView, and every data row uses the card layout of
 * type 1001 at a fixed size. setData replaces the list and can also change the tint color of the
 * name badge. bindDataViewHolder sizes the card, loads the image, fills the name and title, tints
 * the badge, attaches a CardClickListener and queues an exposure record. When the adapter is
 * attached to a GridLayoutManager, it wraps the grid's span lookup so that rows of type 10002 fill
 * a whole row.
 */
package com.jd.lib.jdfan.view.goddess;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.common.GoddessMaiDianCtrl;
import com.jd.lib.jdfan.entity.PicEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class GoddessCardsAdapter extends HeaderFooterAdapter {

    /**
     * Owned by the adapter: setData copies the caller's entries into this list instead of keeping
     * the caller's list.
     */
    private List<PicEntity> items;

    /**
     * Hex color string used to tint the name badge; a setData call with a null color keeps the
     * previous tint.
     */
    private String backgroundColor;

    private LayoutInflater inflater;
    /**
     * Package-visible so that CardClickListener can run jumps and send tracking with it.
     */
    Context context;

    public GoddessCardsAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // The inflater is created once from the constructor's context and reused for every card.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
    }

    public final void setData(List<PicEntity> result, String color) {
        // A null result is ignored entirely: the list, color and views stay as they were, and no
        // refresh happens.
        if (result != null) {
            if (items.size() > 0) {
                items.clear();
            }

            if (color != null) {
                backgroundColor = color;
            }

            // An empty result still clears the old cards and refreshes, which leaves the list
            // empty.
            items.addAll(result);

            notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Only type 1001 builds a holder; any other type returns null.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 1001: {
                View view = inflater.inflate(R.layout.cards_group_goddess_item, parent, false);
                holder = new CardViewHolder(view);
                break;
            }
        }

        return holder;
    }

    @Override
    public final void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry is skipped completely, so it gets no sizing, no listener and no exposure
        // record.
        PicEntity entity = items.get(position);

        if (entity != null) {
            switch (getDataItemViewType(position)) {
                case 1001: {
                    CardViewHolder viewHolder = (CardViewHolder) holder;
                    // The card is cardWidth by cardHeight and the image is a cardWidth square,
                    // i.e. design values 332 by 426 and 332 by 332 converted by DPIUtil.
                    RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(cardWidth, cardHeight);
                    viewHolder.itemView.setLayoutParams(param);
                    //设置圆角
                    ViewUtils.setTopCornerRadius(viewHolder.image, DPIUtil.getWidthByDesignValue720(8), DPIUtil.getWidthByDesignValue720(8));

                    LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(cardWidth, cardWidth);
                    viewHolder.image.setLayoutParams(imageParam);
                    viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    JDImageUtils.displayImage(entity.imgUrl, viewHolder.image);
                    viewHolder.nameView.setText(entity.name);
                    viewHolder.titleView.setText(entity.title);

                    // A null or empty name hides the whole badge, while the title is still shown.
                    if (TextUtils.isEmpty(entity.name)) {
                        viewHolder.nameLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder.nameLayout.setVisibility(View.VISIBLE);
                    }
                    viewHolder.nameLayout.setPadding(DPIUtil.getWidthByDesignValue720(8), DPIUtil.getWidthByDesignValue720(1), DPIUtil.getWidthByDesignValue720(9), DPIUtil.getWidthByDesignValue720(1));

                    // Tinting needs a non-empty value that ViewUtils accepts as hex, so
                    // Color.parseColor only receives strings it can parse; the badge background
                    // must be a GradientDrawable for the cast to succeed.
                    if (!TextUtils.isEmpty(backgroundColor) && ViewUtils.isHexColor(backgroundColor)) {
                        GradientDrawable drawable = (GradientDrawable) viewHolder.nameLayout.getBackground();
                        drawable.setColorFilter(Color.parseColor(backgroundColor), PorterDuff.Mode.SRC_ATOP);
                        viewHolder.nameLayout.setBackgroundDrawable(drawable);
                    }
                    // A new listener is attached on each bind, so a recycled view always jumps to
                    // the entity it now shows.
                    viewHolder.itemView.setOnClickListener(new CardClickListener(this, entity));
                    break;
                }
            }

            // Exposure is queued on every bind of a non-null entity, including when a card is
            // bound again after scrolling back.
            GoddessMaiDianCtrl.getInstance().putCardListExpo(entity.id, entity.expSrv);
        }
    }

    @Override
    public final int getDataCount() {
        return items.size();
    }

    @Override
    public final int getDataItemViewType(int position) {
        // Both branches return 1001, so every data row uses the card layout whatever its
        // appearance value.
        if (items.indexOf(position) >= 0) {
            PicEntity entity = items.get(position);
            switch (entity.appearance) {
                case "01001":
                default: {
                    return 1001;
                }
            }
        }

        return 1001;
    }

    /**
     * 网格布局时，类型为 10002 的条目占满整行
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // The grid's existing lookup is passed on, so items that don't fill a row keep their
            // earlier span sizes.
            final GridLayoutManager.SpanSizeLookup originalLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new CardSpanSizeLookup(this, gridManager, originalLookup));
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }

    /**
     * Card size in pixels, converted from the design values 332 and 426 once per adapter instance.
     */
    private int cardWidth = DPIUtil.getWidthByDesignValue720(332);

    private int cardHeight = DPIUtil.getWidthByDesignValue720(426);

    /**
     * Looks up the card's child views once, when the holder is created, so binding does no view
     * searches.
     */
    final class CardViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private TextView titleView;
        private SimpleDraweeView image;

        private LinearLayout nameLayout;
        private LinearLayout bgLayout;

        public CardViewHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.goddess_image);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            nameLayout = (LinearLayout) itemView.findViewById(R.id.layout_name);
            bgLayout = (LinearLayout) itemView.findViewById((R.id.layout_bg));
        }
    }
}
