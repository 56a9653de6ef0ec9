/*
 * Holder for a topic card: a tinted header image above a three-column grid of the entity's
 * sub-contents. bind sizes the card from the screen width minus a scaled 60, styles the header,
 * then builds a fresh GoddessTopicAdapter and GridLayoutManager for the grid and routes item
 * clicks to a TopicItemClickListener.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.GoddessCompactGridItemDecoration;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.jd.lib.jdfan.view.goddess.GoddessTopicAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 话题
 */

public final class TopicViewHolder extends GoddessBaseViewHolder {

    private RecyclerView topicList;
    private SimpleDraweeView headImage;
    private GoddessCompactGridItemDecoration decorationHelper;

    public TopicViewHolder(View view) {
        super(view);

        topicList = view.findViewById(R.id.rv_topic);
        headImage = view.findViewById(R.id.img_topic_head);
    }

    @Override
    public final void bind(Context context, GoddessProductAdapter adapter, GoddessProductEntity entity, GoddessConfigEntity config, final int position) {
        // With no sub-contents, bind returns before any layout or adapter change, so the holder
        // keeps whatever it showed before.
        if (entity.subContents == null) {
            return;
        }

        // The width comes from the screen, not cardWidth: a 1080 screen with 60 scaling to 90
        // gives 990.
        int itemWidth = DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(60);
        int itemHeight = DPIUtil.getWidthByDesignValue720(604);

        // Height wraps content, so the grid's row count sets it; five sub-contents in three
        // columns make two rows.
        RecyclerView.LayoutParams holderLayoutParams = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(holderLayoutParams);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(212), DPIUtil.getWidthByDesignValue720(28));
        imageParams.topMargin = DPIUtil.getWidthByDesignValue720(37);
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        headImage.setScaleType(ImageView.ScaleType.FIT_XY);
        headImage.setLayoutParams(imageParams);
        ViewUtils.setDrawableTint(headImage, config.mainColor);

        GoddessTopicAdapter subImageAdapter = new GoddessTopicAdapter(context, entity.subContents, config.mainColor);
        decorationHelper = new GoddessCompactGridItemDecoration();
        // Only the first bind adds a decoration, so rebinding a recycled holder does not stack
        // extra spacing.
        if (topicList.getItemDecorationCount() == 0) {
            topicList.addItemDecoration(decorationHelper);
        }
        topicList.setLayoutManager(new GridLayoutManager(context, 3));
        topicList.setAdapter(subImageAdapter);
        // The listener goes on the adapter just set, tying clicks to this bind's entity and
        // position.
        subImageAdapter.setItemClickListener(new TopicItemClickListener(this, context, entity, adapter, position));

    }

}
