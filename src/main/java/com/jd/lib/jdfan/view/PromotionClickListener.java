/*
 * Handles a promotion click. It opens the banner jump of the floor captured at construction, in
 * the view's context, then logs GoddessStyle_Activity for the GoddessStyle_Main page.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PromotionClickListener implements View.OnClickListener {
    final FloorEntity floor;
    final PromotionView promotionView;

    PromotionClickListener(PromotionView promotionView, FloorEntity floorEntity) {
this.promotionView = promotionView;
this.floor = floorEntity;
    }

	@Override
	public void onClick(View v) {
		// floor.banner must be non-null when clicked, or this line throws.
		JumpUtil.execJump(this.promotionView.getContext(), this.floor.banner.jump, 0);
		JDMtaUtils.sendCommonData(this.promotionView.getContext(),
		           "GoddessStyle_Activity", "", "",
		              GoddessStyleActivity.class.getName(),
		                Constants.channelId, "", "", "GoddessStyle_Main");
	}
    
}
