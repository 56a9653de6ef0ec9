// Stand-in for the host SDK's status-bar helper: the status bar's height.
package com.weltetia.common.unification.statusbar;

import android.content.Context;

public final class UnStatusBarTintUtil {

    private UnStatusBarTintUtil() {
    }

    /**
     * The platform's status_bar_height in px, 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
