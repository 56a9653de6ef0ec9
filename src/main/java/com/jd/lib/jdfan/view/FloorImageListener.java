/*
 * Receives the result of loading a GoddessFloorView background image. A loaded bitmap goes onto
 * the floor's bgImage, and a failure sets the same fixed background color that onResult uses when
 * no image URL is given. Start and cancel leave the view unchanged.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class FloorImageListener implements JDImageLoadingListener {
    final GoddessFloorView floorView;

    FloorImageListener(GoddessFloorView floorView) {
        this.floorView = floorView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        floorView.bgImage.setBackgroundColor(Color.parseColor("#E8ECED"));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // onResult starts this load through loadImage with no target view, so the bitmap appears
        // only through this call.
        floorView.bgImage.setImageBitmap(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
