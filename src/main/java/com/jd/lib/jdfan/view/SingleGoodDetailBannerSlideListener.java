/*
 * Answers a banner slide by logging GoddessStyle_DetailBannerSlide with the header's
 * trackingParam. The event is filed under the SingleGoodDetailActivity page name and the
 * GoddessStyle_Detail page id.
 */
package com.jd.lib.jdfan.view;

import com.jd.lib.jdfan.activity.SingleGoodDetailActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SingleGoodDetailBannerSlideListener implements BannerSlideListener {
    final SingleGoodDetailHeaderView headerView;

    SingleGoodDetailBannerSlideListener(SingleGoodDetailHeaderView headerView) {
	this.headerView = headerView;
    }

	@Override
	public void onBannerSlide() {
		JDMtaUtils.onClickWithPageId(this.headerView.getContext(), "GoddessStyle_DetailBannerSlide", SingleGoodDetailActivity.class.getSimpleName(), "", this.headerView.trackingParam, "GoddessStyle_Detail");		
	}

}
