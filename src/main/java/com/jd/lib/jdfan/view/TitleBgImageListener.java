/*
 * Records in GoddessTitleView.topImageLoaded whether the top background image has finished
 * loading. The flag becomes true on completion, false on failure or cancel, and is unchanged on
 * start. applyScrollAlpha reads it to choose between fading in the image and fading in colors.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class TitleBgImageListener implements JDImageLoadingListener {
    final GoddessTitleView titleView;

    TitleBgImageListener(GoddessTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onLoadingStarted(String uri, View view) {
    }

    @Override
    public final void onLoadingFailed(String uri,  View view, JDFailReason jDFailReason) {
        titleView.topImageLoaded = false;
    }

    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        // The bitmap goes unused here, because bindTitle's displayImage call already targets
        // topBgImage.
        titleView.topImageLoaded = true;
    }

    @Override
    public final void onLoadingCancelled(String uri, View view) {
        titleView.topImageLoaded = false;
    }
}
