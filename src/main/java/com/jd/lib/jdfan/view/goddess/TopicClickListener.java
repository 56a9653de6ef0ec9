/*
 * Forwards a click on a topic cell to the adapter's ItemClickListener, with the position captured
 * at bind time; that listener must be set before any click.
 */
package com.jd.lib.jdfan.view.goddess;

import android.view.View;

final class TopicClickListener implements View.OnClickListener {
    final GoddessTopicAdapter adapter;
    final int position;

    TopicClickListener(GoddessTopicAdapter goddesstopicadapter, int position) {
        super();
        adapter = goddesstopicadapter;
        this.position = position;
    }

    public void onClick(View view) {
        adapter.listener.onItemClick(position);
    }
}
