/*
 * Handles the title logo load started from bindTitle. A loaded bitmap replaces the title text with
 * the logo image. Failure or cancellation shows the entity's name through showTitleText, which
 * falls back to the default text when the name is empty.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.jdfan.entity.GoddessTitleEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class TitleImageListener implements JDImageLoadingListener {
    /**
     * The entity is kept only so the fallback path can read its name.
     */
    final GoddessTitleView titleView;    final GoddessTitleEntity entity;

    TitleImageListener(GoddessTitleView titleView, GoddessTitleEntity entity) {
        this.titleView = titleView;
        this.entity = entity;
    }

    @Override
    public final void onLoadingStarted(String uri, View view) {
    }

    @Override
    public final void onLoadingFailed(String uri,  View view, JDFailReason jDFailReason) {
        titleView.showTitleText(entity.name);
    }

    @Override
    public final void onLoadingComplete(String uri, View view, final Bitmap loadedImage) {
        // Switching visibility here reverses what showTitleText does, so only one of logo or text
        // is visible.
        titleView.logoImage.setVisibility(View.VISIBLE);
        titleView.titleText.setVisibility(View.GONE);
        titleView.logoImage.setImageBitmap(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String uri, View view) {
        titleView.showTitleText(entity.name);
    }
}
