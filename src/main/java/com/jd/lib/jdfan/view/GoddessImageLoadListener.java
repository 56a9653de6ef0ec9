/*
 * Bridges the image loader to the Goddess swipe view for one position, fixed at construction.
 * Start, failure and cancel do nothing. Only a completed load acts: it hands the bitmap to a new
 * BitmapLoadTask on the owning view, aimed at that position.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class GoddessImageLoadListener implements JDImageLoadingListener {
    final int position;
    final GoddessStyleSwipeView swipeView;

    GoddessImageLoadListener(GoddessStyleSwipeView swipeView, int position) {
this.swipeView = swipeView;
this.position = position;
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // BitmapLoadTask is an inner class of the swipe view, so it is created through that view
        // instance. A fresh task is made for each completed image.
        GoddessStyleSwipeView.BitmapLoadTask task = this.swipeView.new BitmapLoadTask();
        // The target is set before execute, so the task knows which position the bitmap belongs
        // to.
        task.setTarget(this.position);
        task.execute(new Bitmap[]{loadedImage});
    }

    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
