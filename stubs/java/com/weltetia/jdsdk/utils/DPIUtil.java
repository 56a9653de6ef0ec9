// Stand-in for the host SDK's density helper: dp/px conversion and screen size from the display metrics.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public final class DPIUtil {

    private DPIUtil() {
    }

    /**
     * The metrics of the application set in JdSdk, else the system's.
     */
    private static DisplayMetrics metrics() {
        if (JdSdk.getInstance().getApplication() != null) {
            return JdSdk.getInstance().getApplication().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dip(float px) {
        return px / metrics().density;
    }

    /**
     * Screen width in px.
     */
    public static int getWidth() {
        return metrics().widthPixels;
    }

    /**
     * Screen height in px.
     */
    public static int getHeight() {
        return metrics().heightPixels;
    }

    /**
     * A length of a 720 px wide design, scaled to the screen width.
     */
    public static int getWidthByDesignValue720(int value) {
        return value * getWidth() / 720;
    }

    /**
     * A length of a 750 px wide design, scaled to the screen width.
     */
    public static int getWidthByDesignValue750(int value) {
        return value * getWidth() / 750;
    }
}
