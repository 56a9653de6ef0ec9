/*
 * Image-loading callback for a promotion view. All four callbacks are empty, so loads reported
 * through it change nothing and failures or cancellations pass silently.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class PromotionImageListener implements JDImageLoadingListener{
   final PromotionView promotionView;

    PromotionImageListener(PromotionView bannerView) {
this.promotionView = bannerView;
    }


	@Override
	public void onLoadingStarted(String imageUri, View view) {		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			JDFailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
