/*
 * A header carousel that shows a floor's cards in a ViewPager over two stacked background image
 * layers, a dark overlay and a bottom decoration. onFailure builds those layers and must run
 * before onResult, which dereferences them. onResult then recreates the pager, sizes the view,
 * fills the adapter, loads the first background and reports the head-card exposure. Swipe state
 * such as currentPage, dragging and moreTriggered lives in package-private fields that the touch
 * and page-change listeners, built with this view, can read and write. CardPageTransformer scales
 * and shifts cards by position, and BitmapLoadTask sets a drawable on one of the two layers,
 * chosen by index 1 or 2.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.PicEntity;
import com.jd.lib.jdfan.goddess.ResultCallback;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.view.goddess.PicSwipeAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class GoddessStyleSwipeView extends RelativeLayout implements ResultCallback {
    SimpleDraweeView firstImage; //第一层背景图
    SimpleDraweeView secondImage; //第二层背景图
    /**
     * Adapter input, rebuilt on each onResult and padded so it holds at least two entries, which
     * may repeat.
     */
    List<PicEntity> cards = new ArrayList<>();

    private SimpleDraweeView bottomImage; //底部装饰图
    private int cardHeight; //轮播区域高度

    int currentPage;
    int startImageIndex = 2;
    boolean dragging;
    int lastOffsetPixels;
    private float minScale = 0.9F; //卡片左右滑动时的缩放比例
    ViewPager viewPager;
    float lastTouchX = 0.0F;
    private PicSwipeAdapter adapter;
    private View overlay;
    int swipeThreshold = 50;
    boolean swipingLeft;
    private float pageWidth; //单页宽度占比
    FloorEntity floor; //楼层实体类
    boolean moreTriggered;

    @Override
    public final void onResult(@NonNull Object data) {
        FloorEntity entity = (FloorEntity) data;

        // A null entity or an empty card list removes every child, including the background layers
        // built by onFailure.
        if (entity != null && entity.cardList != null && entity.cardList.size() != 0) {
            // Each successful result replaces the previous pager, so the old adapter, touch
            // listener and page listeners go with it.
            removeView(viewPager);
            viewPager = new ViewPager(getContext());
            LayoutParams vPLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DPIUtil.getWidthByDesignValue720(612));
            viewPager.setLayoutParams(vPLayoutParams);
            // The pager is added after the layers from onFailure, so it draws above the images,
            // the overlay and the bottom decoration.
            addView(viewPager);
            viewPager.setClipChildren(false);

            floor = entity;
            cards.clear();

            // secondImage was added after firstImage and sits on top, so showing it fully and
            // hiding firstImage restarts the background from a single visible layer.
            secondImage.setAlpha(1f);
            firstImage.setAlpha(0f);

            LayoutParams vpparams = (LayoutParams) viewPager.getLayoutParams();
            vpparams.topMargin = DPIUtil.dip2px(45) + Constants.statusBarHeight;
            viewPager.setLayoutParams(vpparams);
            //轮播区域高度
            cardHeight = DPIUtil.getWidthByDesignValue720(560) + DPIUtil.getWidthByDesignValue720(52) + DPIUtil.dip2px(45) + Constants.statusBarHeight;
            LayoutParams params = new LayoutParams(DPIUtil.getWidth(),
                    cardHeight > 0 ? cardHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
            
            // The loop ends because cardList is known to be non-empty here. One card A gives [A,
            // A], while three cards A, B, C are added once to give [A, B, C].
            while (cards.size() < 2) {
                cards.addAll(floor.cardList);
            }

            adapter = new PicSwipeAdapter(getContext(), cards,
                    DPIUtil.getWidthByDesignValue720(420),
                    DPIUtil.getWidthByDesignValue720(560),
                    entity.configEntity.mainColor);

            viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            viewPager.setAdapter(adapter);
            // This is the fraction of the pager width taken by one page, read once from the
            // adapter. CardPageTransformer divides by it, so it must be non-zero.
            pageWidth = adapter.getPageWidth(0);
            viewPager.setPageTransformer(true, new CardPageTransformer()); //卡片平移缩放动画
            viewPager.setOffscreenPageLimit(1);
            viewPager.setClipToPadding(false);

            //以首张卡片图作为当前轮播区域的背景
            if (TextUtils.isEmpty(floor.bgImg)) {
                //请求轮播区域背景图,2作为secondImage
                loadBitmap(cards.get(0).imgUrl, 2);
                // Tag 0 assigns secondImage to the first card; onFailure left the tag at -2.
                secondImage.setTag(0);
                overlay.setVisibility(VISIBLE);
                bottomImage.setVisibility(VISIBLE);
            } else {
                // With a floor background, the image is shown as it is, with a default drawable
                // for an empty or failed URL. The overlay and bottom decoration are hidden, and
                // secondImage keeps its previous tag.
                JDImageUtils.displayImage(floor.bgImg, secondImage, new JDDisplayImageOptions()
                        .showImageForEmptyUri(R.drawable.jdfan_goddess_card_default_bg)
                        .showImageOnFail(R.drawable.jdfan_goddess_card_default_bg),false);
                bottomImage.setVisibility(INVISIBLE);
                overlay.setVisibility(INVISIBLE);
            }

            //曝光上报
            if (cards.get(0).jump != null) {
                // The report is sent on every successful onResult, but only when the first card
                // has a jump target, whose srv value it carries.
                JDMtaUtils.sendCommonData(getContext(),
                        "GoddessStyle_HeadCardExpo",
                        cards.get(0).jump.srv,
                        "",
                        GoddessStyleActivity.class.getName(),
                        Constants.channelId,
                        "",
                        "",
                        "GoddessStyle_Main");
            }

            //touch事件监听
            viewPager.setOnTouchListener(new TouchDirectionListener(this));

            //轮播图片监听
            viewPager.addOnPageChangeListener(new GoddessSwipePageListener(this));
        } else {
            removeAllViews();
        }
    }

    public GoddessStyleSwipeView(Context context) {
        super(context);
    }

    public GoddessStyleSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 图片轮播区域初始化
     * <p/>
     * 注意点：两个区域背景是一前一后的，这样才可以显现出渐变轮播的效果
     */
    @Override
    public final void onFailure(String msg) {
        // Builds the background in drawing order: firstImage, then secondImage, then a black
        // overlay, then the bottom decoration. Nothing removes earlier layers, so each further
        // call adds another full set.
        setClipChildren(false);
        firstImage = new SimpleDraweeView(getContext());
        firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageLayoutParams1 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(firstImage, imageLayoutParams1);
        // Tags -1 and -2 keep the two layers apart from any card index until onResult assigns 0 to
        // secondImage.
        firstImage.setTag(-1);

        secondImage = new SimpleDraweeView(getContext());
        secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams imageLayoutParams2 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(secondImage, imageLayoutParams2);
        secondImage.setTag(-2);

        overlay = new View(getContext());
        LayoutParams overlayParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        overlay.setBackgroundColor(0xff000000);
        overlay.setAlpha(0.2f);
        addView(overlay, overlayParams);

        //底部装饰图
        bottomImage = new SimpleDraweeView(getContext());
        bottomImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams bottomLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DPIUtil.getWidthByDesignValue720(366));
        // The decoration is pinned to the bottom edge, so it stays at the base however tall
        // onResult makes the view.
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomImage.setImageResource(R.drawable.goddess_card_bottom);
        addView(bottomImage, bottomLayoutParams);
    }

    // 标记本次显示已触发"更多"跳转，窗口再次可见前不再跳转
    final void onMoreTriggered() {
        moreTriggered = true;
    }

    //加载轮播背景图
    final void loadBitmap(String imgUrl, int index) {
        // The index is handed to the listener. onResult passes 2 for secondImage, matching
        // BitmapLoadTask, where 1 selects firstImage and 2 selects secondImage.
        JDImageUtils.loadImage(imgUrl, new GoddessImageLoadListener(this, index));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE or GONE leaves the flag as it is.
        if (visibility == VISIBLE) {
            // moreTriggered is cleared every time the window becomes visible again.
            moreTriggered = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 图片轮播时对应的缩放等动画处理
     */
    final class CardPageTransformer implements ViewPager.PageTransformer {
        /**
         * This is the horizontal shift at full scale. Each page moves right by pageMargin times
         * its scale, so a card at 0.9 moves 22.5 design units.
         */
        private int pageMargin = DPIUtil.getWidthByDesignValue720(25);

        /**
         * Moves a page up by a quarter of the height it loses when scaled. For example, scale 0.9
         * and height 400 give -(0.1 * 400 / 4) = -10.
         */
        private float computeTranslation(float scale, float offset) {
            return -((1 - scale) * offset / 4);
        }

        public final void transformPage(View page, float position) {
            // Pages one full unit or more to the left, like those one unit or more to the right in
            // the last branch, rest at minScale.
            if (position <= -1.0F) { //0.9
                page.setScaleY(minScale);
                page.setTranslationY(computeTranslation(minScale, page.getHeight()));
                page.setScaleX(minScale);
                page.setTranslationX(pageMargin * minScale);
            } else if (position <= 0.0f) { // [-1,0] 0.9
                // Example with pageWidth 0.8 and position -0.4: 0.9 + (0.4 / 0.8) * 0.1 = 0.95. At
                // position 0 the scale reaches 1.
                final float scale = minScale + (pageWidth + position) / pageWidth * (1 - minScale);
                page.setScaleY(scale);
                page.setTranslationY(computeTranslation(scale, page.getHeight()));
                page.setScaleX(scale);
                page.setTranslationX(pageMargin * scale);
            } else if (position < 1) { // [0,1] 1 -> 0.9
                // Example with pageWidth 0.8 and position 0.4: 1 - (0.4 / 0.8) * 0.1 = 0.95.
                final float scale = 1 - position / pageWidth * (1 - minScale);
                page.setScaleY(scale);
                page.setTranslationY(computeTranslation(scale, page.getHeight()));
                page.setScaleX(scale);
                page.setTranslationX(pageMargin * scale);
            } else if (position >= 1) {
                page.setScaleY(minScale);
                page.setTranslationY(computeTranslation(minScale, page.getHeight()));
                page.setScaleX(minScale);
                page.setTranslationX(pageMargin * minScale);
            }
        }
    }

    /**
     * 图片背景渐变轮播处理，这里用到了异步处理
     */
    final class BitmapLoadTask extends AsyncTask {
        private int affectedImageIndex;

        @Override
        protected final Object doInBackground(Object[] params) {
            // Two or more bitmaps give null, which onPostExecute ignores; otherwise only the first
            // bitmap is used.
            Bitmap[] imgs = (Bitmap[]) params;
            if (imgs.length >= 2) {
                return null;
            }

            Bitmap temp = imgs[0];
            if (temp == null) {
                // A null bitmap yields an empty drawable, which still replaces the target layer's
                // image.
                return new BitmapDrawable();
            } else {
                // onPostExecute casts the result to Drawable, so blurBitmap must return a Drawable
                // or null.
                return ViewUtils.blurBitmap(temp, getContext());
            }
        }

        @Override
        protected final void onPostExecute(Object result) {
            Drawable tempDrawable = (Drawable) result;
            if (tempDrawable != null) {
                // Index 1 updates firstImage and index 2 updates secondImage. Any other value,
                // including the default 0 when setTarget was never called, discards the result.
                if (affectedImageIndex == 1) {
                    firstImage.setImageDrawable(tempDrawable);
                } else if (affectedImageIndex == 2) {
                    secondImage.setImageDrawable(tempDrawable);
                }
            }
        }

        /**
         * Must be set before the task completes, because onPostExecute reads it on the main
         * thread.
         */
        public final void setTarget(int index) {
            affectedImageIndex = index;
        }
    }
}
