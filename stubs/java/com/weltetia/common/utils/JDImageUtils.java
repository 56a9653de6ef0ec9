// Stand-in for the host SDK's image loader: hands each load to Fresco and reports to the listener on the main thread.
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

public final class JDImageUtils {

    /**
     * View tag key holding the status of the view's last load: 1 loading, 2 loaded, 3 failed.
     */
    public static final int STATUS_TAG = 0x7e0a0001;

    private static final Integer STATUS_LOADING = 1;
    private static final Integer STATUS_LOADED = 2;
    private static final Integer STATUS_FAILED = 3;

    private static final int FADE_DURATION_MS = 300;

    private JDImageUtils() {
    }

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null, true, null, null);
    }

    public static void displayImage(String url, ImageView view, JDImageLoadingListener listener) {
        displayImage(url, view, null, true, listener, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, boolean fadeIn) {
        displayImage(url, view, options, fadeIn, null, null);
    }

    /**
     * Loads url into view: a SimpleDraweeView through a Fresco controller, any other ImageView
     * through the image pipeline. fadeIn fades the new image in; options (may be null) give the
     * failure and empty-URL images, the view reset and the bitmap config. progressListener is not
     * used (callers pass null).
     */
    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, boolean fadeIn,
            JDImageLoadingListener listener, Object progressListener) {
        ImageRequest request = buildRequest(url, options);
        Drawable failureImage = options == null ? null : options.getFailureImage(view.getResources(), request == null);
        boolean reset = options != null && options.isResetViewBeforeLoading();
        view.setTag(STATUS_TAG, STATUS_LOADING);
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            if (reset) {
                hierarchy.reset();
            }
            if (options != null) {
                hierarchy.setFailureImage(failureImage);
            }
            hierarchy.setFadeDuration(fadeIn ? FADE_DURATION_MS : 0);
            // A null request makes the controller fail, which shows the failure image.
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setCallerContext(url)
                    .setOldController(draweeView.getController())
                    .setControllerListener(new DraweeStatusListener(url, view, listener))
                    .build());
        } else {
            if (reset) {
                view.setImageDrawable(null);
            }
            load(url, request, new ImageViewTarget(view, failureImage, listener));
        }
    }

    /**
     * Decodes url into a Bitmap with no target view; the listener gets a copy it may keep.
     */
    public static void loadImage(String url, JDImageLoadingListener listener) {
        load(url, buildRequest(url, null), listener);
    }

    private static ImageRequest buildRequest(String url, JDDisplayImageOptions options) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (options != null && options.getBitmapConfig() != null) {
            builder.setImageDecodeOptions(
                    ImageDecodeOptions.newBuilder().setBitmapConfig(options.getBitmapConfig()).build());
        }
        return builder.build();
    }

    private static void load(String url, ImageRequest request, JDImageLoadingListener listener) {
        listener.onLoadingStarted(url, null);
        if (request == null) {
            listener.onLoadingFailed(url, null, new JDFailReason());
            return;
        }
        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(new BitmapSubscriber(url, listener), UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Reports a drawee's load to the listener and records it in the view's STATUS_TAG. Fresco calls
     * it on the main thread.
     */
    private static final class DraweeStatusListener extends BaseControllerListener<ImageInfo> {
        private final String url;
        private final View view;
        private final JDImageLoadingListener listener;
        private boolean finished;

        DraweeStatusListener(String url, View view, JDImageLoadingListener listener) {
            this.url = url;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            if (listener != null) {
                listener.onLoadingStarted(url, view);
            }
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            finished = true;
            view.setTag(STATUS_TAG, STATUS_LOADED);
            if (listener != null) {
                Bitmap bitmap = imageInfo instanceof CloseableBitmap ? ((CloseableBitmap) imageInfo).getUnderlyingBitmap() : null;
                listener.onLoadingComplete(url, view, bitmap);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            finished = true;
            view.setTag(STATUS_TAG, STATUS_FAILED);
            if (listener != null) {
                listener.onLoadingFailed(url, view, new JDFailReason());
            }
        }

        @Override
        public void onRelease(String id) {
            if (!finished && listener != null) {
                listener.onLoadingCancelled(url, view);
            }
        }
    }

    /**
     * Delivers a pipeline result on the main thread. The pipeline's Bitmap is valid only during the
     * callback, so the listener gets a copy.
     */
    private static final class BitmapSubscriber extends BaseBitmapDataSubscriber {
        private final String url;
        private final JDImageLoadingListener listener;

        BitmapSubscriber(String url, JDImageLoadingListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            Bitmap copy = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
            if (copy == null) {
                listener.onLoadingFailed(url, null, new JDFailReason());
            } else {
                listener.onLoadingComplete(url, null, copy);
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            listener.onLoadingFailed(url, null, new JDFailReason());
        }

        @Override
        public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
            listener.onLoadingCancelled(url, null);
        }
    }

    /**
     * Shows a pipeline result in a plain ImageView, records it in STATUS_TAG and passes it on.
     */
    private static final class ImageViewTarget implements JDImageLoadingListener {
        private final ImageView view;
        private final Drawable failureImage;
        private final JDImageLoadingListener listener;

        ImageViewTarget(ImageView view, Drawable failureImage, JDImageLoadingListener listener) {
            this.view = view;
            this.failureImage = failureImage;
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String imageUri, View ignored) {
            if (listener != null) {
                listener.onLoadingStarted(imageUri, view);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View ignored, JDFailReason failReason) {
            view.setTag(STATUS_TAG, STATUS_FAILED);
            if (failureImage != null) {
                view.setImageDrawable(failureImage);
            }
            if (listener != null) {
                listener.onLoadingFailed(imageUri, view, failReason);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View ignored, Bitmap loadedImage) {
            view.setTag(STATUS_TAG, STATUS_LOADED);
            view.setImageBitmap(loadedImage);
            if (listener != null) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View ignored) {
            if (listener != null) {
                listener.onLoadingCancelled(imageUri, view);
            }
        }
    }
}
