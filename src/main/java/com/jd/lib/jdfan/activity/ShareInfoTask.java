/*
 * Applies the detail response to the bottom bar. It shows the bar, shows the share button only
 * when there is something to share, and sets the star area's visibility, count and starred look.
 * It also tints the detail button with the theme color. SingleGoodDetailCallback posts it after
 * filling the activity fields it reads.
 */
package com.jd.lib.jdfan.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ViewUtils;

final class ShareInfoTask implements Runnable {
    final SingleGoodDetailCallback listener;
    final String shareUrl;
    final String shareImage;

    ShareInfoTask(SingleGoodDetailCallback listener, String shareUrl, String shareImage) {
        this.listener = listener;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
    }

    @Override
    public final void run() {
        this.listener.activity.bottomBar.setVisibility(View.VISIBLE);
        // The share URL and the share image must both be non-empty; if either is null or empty,
        // the button is hidden.
        if ((!TextUtils.isEmpty(this.shareUrl)) && (!TextUtils.isEmpty(this.shareImage))) {
            this.listener.activity.shareButton.setVisibility(View.VISIBLE);
        } else {
            this.listener.activity.shareButton.setVisibility(View.GONE);
        }
        // hiddenStore 1 hides the star layout, and any other value shows it.
        if (this.listener.activity.hiddenStore == 1) {
            this.listener.activity.starLayout.setVisibility(View.GONE);
        } else {
            this.listener.activity.starLayout.setVisibility(View.VISIBLE);
        }
        this.listener.activity.starText.setText(this.listener.activity.getResources()
                .getString(R.string.goddess_good_star_num, this.listener.activity.likeNum));
        // operateMode 0 draws the unstarred icon and color, and 1 draws the starred ones; any
        // other value leaves both as they were.
        if (this.listener.activity.operateMode == 0) {
            this.listener.activity.starIcon
                    .setBackgroundResource(R.drawable.goddess_unstar_icon);
            this.listener.activity.starText.setTextColor(Color
                    .parseColor("#232326"));
        } else if (this.listener.activity.operateMode == 1) {
            this.listener.activity.starText.setTextColor(Color
                    .parseColor("#D388C9"));
            this.listener.activity.starIcon.setBackgroundResource(R.drawable.goddess_star_icon);
        }
        // The hex check guards Color.parseColor, which throws IllegalArgumentException on a string
        // it cannot parse; an invalid theme color leaves the button's background unchanged.
        if ((this.listener.activity.themeColor != null)
                && (ViewUtils.isHexColor(this.listener.activity.themeColor))) {
            this.listener.activity.goDetailText
                    .setBackgroundColor(Color
                            .parseColor(this.listener.activity.themeColor));
        }
    }
}
