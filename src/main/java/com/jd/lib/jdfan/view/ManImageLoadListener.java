/*
 * Bridges the image loader to the Man swipe view for the position given at construction. It
 * ignores start, failure and cancel. On completion it passes the bitmap to a new BitmapLoadTask of
 * that view.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class ManImageLoadListener implements JDImageLoadingListener {
    final int position;
    final ManStyleSwipView swipView;

    ManImageLoadListener(ManStyleSwipView swipView, int position) {
this.swipView = swipView;
this.position = position;
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // BitmapLoadTask is created through the swipView instance because it is an inner class.
        // One new task is made per completed load.
        ManStyleSwipView.BitmapLoadTask task = this.swipView.new BitmapLoadTask();
        // The target must be set before execute, so the bitmap reaches the right position.
        task.setTarget(this.position);
        task.execute(new Bitmap[]{loadedImage});
    }

    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
