/*
 * Records on the title bar whether its background image is usable. Completion sets useBgImage
 * true, while failure or cancellation sets it false. Start leaves it as it was, so the flag holds
 * its earlier value until a final callback arrives.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class TitleImageLoadStateListener implements JDImageLoadingListener {
    final GoddessTitleBarView titleView;

    TitleImageLoadStateListener(GoddessTitleBarView titleView) {
this.titleView = titleView;
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
this.titleView.useBgImage = false;
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
this.titleView.useBgImage = true;
    }

    public final void onLoadingCancelled(String imageUri, View view) {
this.titleView.useBgImage = false;
    }
}
