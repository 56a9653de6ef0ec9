/*
 * Click handler that, when the bound product has an author page jump, runs it through JumpUtil
 * with the context of the holder's item view; with no author jump a click does nothing.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.weltetia.common.jump.JumpUtil;

final class AuthorJumpListener implements View.OnClickListener {
    final ImageGroupHolder holder;
    final GoddessProductEntity entity;

    AuthorJumpListener(ImageGroupHolder imageGroupHolder, GoddessProductEntity entity) {
        this.holder = imageGroupHolder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (entity.authorPageJump != null) {
            JumpUtil.execJump(holder.itemView.getContext(), entity.authorPageJump, 0);
        }
    }
}
