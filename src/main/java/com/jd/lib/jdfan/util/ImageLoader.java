/*
 * Loads an image into an ImageView but skips the load when the view already shows the same URL
 * after a successful load. The last requested URL is kept as a view tag under lastUrlTagKey, and
 * the loader's status tag decides whether the earlier load counts as done.
 */
package com.jd.lib.jdfan.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jd.lib.jdfan.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.widget.ExceptionDrawable;

/**
 * 加载图片，相同URL不重复加载以防闪烁
 */
public final class ImageLoader {

  public final static int lastUrlTagKey = R.id.image_last_url;//上次加载URL的tag

  //加载图片失败时显示的图
  private static Drawable exceptionDrawable = new ExceptionDrawable("示例商城");

  private static JDDisplayImageOptions optionsWithFallback = new JDDisplayImageOptions()
      .resetViewBeforeLoading(false)//不允许重置View状态
      .showImageOnFail(exceptionDrawable)//设置失败显示文案提示
      .showImageForEmptyUri(exceptionDrawable);

  private static JDDisplayImageOptions optionsNoFallback = new JDDisplayImageOptions()
      .resetViewBeforeLoading(false)//不允许重置View状态
      .showImageOnFail(null);

  public static void loadImage(ImageView imageView, String imageUrl) {
    // Sets RGB_565 on the shared fallback options on every call.
    optionsWithFallback.bitmapConfig(Bitmap.Config.RGB_565);
    //防止load后tag被清楚所以提前记录
    boolean kLoadImage = false;
    // Checks in order: first load, blank URL, changed URL, unknown status, failed earlier load
    // (status 3); any match triggers a load.
    if (imageView != null) {
      if (imageView.getTag(lastUrlTagKey) == null) {
        //第一次进行加载
        kLoadImage = true;
      } else if (TextUtils.isEmpty(imageUrl)) {
        //imageUrl为空白
        kLoadImage = true;
      } else if (imageView.getTag(lastUrlTagKey) != null && !imageUrl
                                                                 .equals(imageView.getTag(lastUrlTagKey))) {
        //url不一样的时候进行加载
        kLoadImage = true;
      } else if (imageView.getTag(JDImageUtils.STATUS_TAG) == null) {
        //处于不可知状态，不允许屏蔽
        kLoadImage = true;
      } else if (imageView.getTag(JDImageUtils.STATUS_TAG).equals(3)) {
        //如果上次加载失败就需要进行加载
        kLoadImage = true;
      }
    }
    // For a null view kLoadImage stays false, so nothing below runs.
    if (kLoadImage) {
      // The first load uses default options; later loads keep the current picture while loading
      // and show the fallback drawable on failure or an empty URL.
      if (imageView.getTag(lastUrlTagKey) != null) {
        JDImageUtils.displayImage(imageUrl, imageView, optionsWithFallback, false);
      } else {
        JDImageUtils.displayImage(imageUrl, imageView, null, true);
      }
      // Saved after the load starts; an empty URL is saved too, and the blank check makes its next
      // call load again.
      imageView.setTag(lastUrlTagKey, imageUrl);
    }
  }
}
