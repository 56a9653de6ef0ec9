/*
 * Decides how the title bar shows its title. When the title image loads, the image is shown and
 * the text hidden. If the load fails or is cancelled, the entity's name is set as text instead.
 * Start does nothing.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessTitleEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class TitleImageLoadListener implements JDImageLoadingListener {
    final GoddessTitleEntity entity;
    final GoddessTitleBarView titleView;

    TitleImageLoadListener(GoddessTitleBarView titleView, GoddessTitleEntity entity) {
this.titleView = titleView;
this.entity = entity;
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // Failure falls back to the text title from the entity held since construction.
        this.titleView.setTitle(this.entity.name);
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
// The image is made visible and the text hidden before the bitmap is set, so the two are never
// shown together after a load.
this.titleView.titleImage.setVisibility(View.VISIBLE);
this.titleView.titleText.setVisibility(View.GONE);
this.titleView.titleImage.setImageBitmap(loadedImage);
    }

    public final void onLoadingCancelled(String imageUri, View view) {
        this.titleView.setTitle(this.entity.name);
    }
}
