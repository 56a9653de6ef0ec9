/*
 * Handles a click on an author area in the product list: it first opens the entity's author page
 * jump through the adapter's context, then sends a GoddessStyle_ListAuthor event whose parameter
 * is the tag string the adapter built.
 */
package com.jd.lib.jdfan.view.goddess;

import android.view.View;

import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class AuthorClickListener implements View.OnClickListener {

    final GoddessProductAdapter adapter;
    final GoddessProductEntity entity;
    /**
     * Built by GoddessProductAdapter.setAuthorClick as tag, source and author id joined by
     * underscores.
     */
    final String tag;

    AuthorClickListener(GoddessProductAdapter adapter, GoddessProductEntity entity, String tag) {
        this.adapter = adapter;
        this.entity = entity;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        JumpUtil.execJump(this.adapter.context, this.entity.authorPageJump, 0);

        JDMtaUtils.sendCommonData(this.adapter.context, "GoddessStyle_ListAuthor", this.tag, "", GoddessStyleActivity.class.getName(),
                Constants.channelId, "", "", "GoddessStyle_Main");
    }
}
