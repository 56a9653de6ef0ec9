// Stand-in for the host SDK's image display options: a builder read by JDImageUtils.
package com.weltetia.app.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class JDDisplayImageOptions {

    private boolean resetViewBeforeLoading;

    private Drawable imageOnFail;
    private int imageResOnFail;
    private Drawable imageForEmptyUri;
    private int imageResForEmptyUri;

    private Bitmap.Config bitmapConfig;

    public JDDisplayImageOptions resetViewBeforeLoading(boolean reset) {
        resetViewBeforeLoading = reset;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(Drawable drawable) {
        imageOnFail = drawable;
        imageResOnFail = 0;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        imageOnFail = null;
        imageResOnFail = resId;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(Drawable drawable) {
        imageForEmptyUri = drawable;
        imageResForEmptyUri = 0;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        imageForEmptyUri = null;
        imageResForEmptyUri = resId;
        return this;
    }

    public JDDisplayImageOptions bitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    // Read by JDImageUtils.

    public boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    /**
     * The image shown when the load fails (emptyUri false) or there is no URL (emptyUri true), or
     * null.
     */
    public Drawable getFailureImage(Resources resources, boolean emptyUri) {
        Drawable drawable = emptyUri ? imageForEmptyUri : imageOnFail;
        int resId = emptyUri ? imageResForEmptyUri : imageResOnFail;
        return drawable != null || resId == 0 ? drawable : resources.getDrawable(resId);
    }
}
