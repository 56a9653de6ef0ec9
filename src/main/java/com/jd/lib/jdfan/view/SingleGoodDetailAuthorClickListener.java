/*
 * Opens the author's jump in the header's context and logs GoddessStyle_DetailAuthor with the
 * author id. With no jumpEntity, a click does nothing, not even logging.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;

final class SingleGoodDetailAuthorClickListener implements View.OnClickListener {
    final SingleGoodDetailHeaderView headerView;

    SingleGoodDetailAuthorClickListener(SingleGoodDetailHeaderView headerView) {
this.headerView = headerView;
    }

	@Override
	public void onClick(View v) {
		if(this.headerView.jumpEntity!=null){
			JumpUtil.execJump(this.headerView.getContext(), this.headerView.jumpEntity, 0);
			SingleGoodDetailHeaderView.sendMtaData(this.headerView, "GoddessStyle_DetailAuthor", this.headerView.authorId);
		}
	}
}
