/*
 * Handles a tap on one scene tile: it opens the jump of the topic at the captured position in the
 * adapter's topics array, then calls the adapter's item listener with that position if one has
 * been set.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;

final class SceneItemJumpListener implements View.OnClickListener {
	final SceneCardHolder.SceneAdapter adapter;
	final SceneCardHolder.SceneItemHolder holder;
	final int position;

	SceneItemJumpListener(SceneCardHolder.SceneAdapter adapter, SceneCardHolder.SceneItemHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		JumpUtil.execJump(holder.itemView.getContext(), adapter.topics[position].jump, 0);
		if (adapter.listener != null) {
			adapter.listener.onItemClick(position);
		}
	}
}
