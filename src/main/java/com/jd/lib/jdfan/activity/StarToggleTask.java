/*
 * Flips the good's starred state after a successful star request. The icon, text color,
 * operateMode and like count switch together, and the count text is then rewritten from likeNum.
 */
package com.jd.lib.jdfan.activity;

import android.graphics.Color;

import com.jd.lib.jdfan.R;

final class StarToggleTask implements Runnable {
    final StarCallback listener;

    StarToggleTask(StarCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // likeNum holds the count as text and must parse as an integer. Starring turns "12" into
        // "13", and unstarring turns it back into "12".
        if (this.listener.activity.operateMode == 0) {
            this.listener.activity.starIcon.setBackgroundResource(R.drawable.goddess_star_icon);
            this.listener.activity.likeNum = String
                    .valueOf(Integer
                            .parseInt(this.listener.activity.likeNum) + 1);
            this.listener.activity.starText.setTextColor(Color.parseColor("#D388C9"));
            // With operateMode now 1, the next toggle takes the unstar branch.
            this.listener.activity.operateMode = 1;
        } else if (this.listener.activity.operateMode == 1) {
            this.listener.activity.likeNum = String
                    .valueOf(Integer
                            .parseInt(this.listener.activity.likeNum) - 1);
            this.listener.activity.starIcon.setBackgroundResource(R.drawable.goddess_unstar_icon);
            this.listener.activity.starText.setTextColor(Color.parseColor("#232326"));
            this.listener.activity.operateMode = 0;
        }
        // This runs for every operateMode; with a value other than 0 or 1, nothing is flipped and
        // the unchanged likeNum is written back.
        this.listener.activity.starText.setText(this.listener.activity
                .getResources().getString(R.string.goddess_good_star_num,
                        this.listener.activity.likeNum));
    }
}
