/*
 * Listens to the floor's background image load and sets the background view's color by outcome:
 * one fixed color on failure and white on completion. Start and cancel leave it unchanged.
 */
package com.jd.lib.jdfan.view.view.floor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class BgLoadListener implements JDImageLoadingListener {
    /**
     * Used to reach the floor's bgImage field when a callback fires, so that field must be set by
     * then.
     */
    final BabelCarouselSwipePicView carouselView;

    BgLoadListener(BabelCarouselSwipePicView babelCarouselSwipePicView) {
        this.carouselView = babelCarouselSwipePicView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        this.carouselView.bgImage.setBackgroundColor(Color.parseColor("#ededed"));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.carouselView.bgImage.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
