/*
 * Handles the follow button in the single-good detail header. It always logs the click first. A
 * logged-in user follows at once. A logged-out user goes through the login flow, whose runnable
 * sets followAfterLogin and then follows.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

import com.jd.lib.jdfan.activity.SingleGoodDetailActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

final class SingleGoodDetailAttentionClickListener implements View.OnClickListener {
    final SingleGoodDetailHeaderView headerView;

    SingleGoodDetailAttentionClickListener(SingleGoodDetailHeaderView headerView) {
this.headerView = headerView;
    }

	@Override
	public void onClick(View v) {
		// Status "2" maps to 0 and any other value to 1, joined by underscores. Example: status
		// "2", cpsExtra "a", authorId "7" gives "0_a_7". followStatus must be non-null.
		String trackingValue = (this.headerView.followStatus.equals("2") ? "0" : "1") + "_" + this.headerView.cpsExtra + "_" + this.headerView.authorId;
        SingleGoodDetailHeaderView.sendMtaData(this.headerView, "GoddessStyle_DetailAttention", trackingValue);
		if (LoginUserBase.hasLogin()) {
			this.headerView.follow();
		} else {
			SingleGoodDetailLoginRunnable loginRunnable = new SingleGoodDetailLoginRunnable(this);
			// The header's context must be a SingleGoodDetailActivity, or the cast throws.
			LoginUserHelper.getInstance().executeLoginRunnable((SingleGoodDetailActivity)this.headerView.getContext(), loginRunnable);	
		}
	}
}
