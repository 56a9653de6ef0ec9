/*
 * Item click handler for the topic grid: GoddessTopicAdapter calls onItemClick with the tapped
 * sub-content's index, and the handler runs that sub-content's jump with the stored context, then
 * reports the click with the parent entity and that index.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.jd.lib.jdfan.view.goddess.GoddessTopicAdapter;
import com.weltetia.common.jump.JumpUtil;

final class TopicItemClickListener implements GoddessTopicAdapter.ItemClickListener {
    final TopicViewHolder holder;
    final Context context;
    final GoddessProductEntity entity;
    final GoddessProductAdapter callback;
    final int position;

    TopicItemClickListener(TopicViewHolder topicViewHolder, Context context, GoddessProductEntity entity, GoddessProductAdapter callback, int position) {
        this.holder = topicViewHolder;
        this.context = context;
        this.entity = entity;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onItemClick(int subContentPosition) {
        // The index must fall within entity.subContents, the same array the grid adapter is built
        // from in TopicViewHolder.bind.
        JumpUtil.execJump(context, entity.subContents[subContentPosition].jump, 0);
        callback.reportSubContentClick(entity, subContentPosition);
    }
}
