/*
 * Opens the share panel for the entity's shareInfo from the title view's activity. Then, only when
 * Constants.channelId is non-null, it sends a "GoddessStyle_Share" tracking event with the share
 * URL and the channel id. bindTitle attaches this listener only when shareInfo is non-null.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.GoddessTitleEntity;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class TitleShareClickListener implements View.OnClickListener {
    final GoddessTitleView titleView;
    final GoddessTitleEntity entity;

    TitleShareClickListener(GoddessTitleView titleView, GoddessTitleEntity entity) {
        this.titleView = titleView;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        ShareUtil.panel(titleView.activity, entity.shareInfo);
        if (Constants.channelId != null) {
            // The event names GoddessStyleActivity as its page and "GoddessStyle_Main" as its
            // final parameter; the empty strings fill the remaining parameter slots.
            JDMtaUtils.sendCommonData(titleView.getContext(), "GoddessStyle_Share",
                    entity.shareInfo.getUrl(), "", GoddessStyleActivity.class.getName(),
                    Constants.channelId, "", "","GoddessStyle_Main");//埋点
        }
    }
}
