/*
 * A header carousel that shows a floor's cards in a ViewPager over two stacked background image
 * layers, a dark overlay, a tint overlay and a bottom decoration. onFailure builds those layers
 * and must run before onResult, which dereferences them. onResult then recreates the pager,
 * numbers the cards, sizes the view, fills a PicPagerAdapter, loads the first background and
 * reports the head-card exposure. Swipe state such as currentPage, dragging and moreTriggered sits
 * in package-private fields that ManSwipeTouchListener and ManSwipePageListener, built with this
 * view, can read and write. CardPageTransformer scales cards smoothly between -pageWidth and
 * pageWidth, and BitmapLoadTask sets a drawable on one of the two layers, chosen by index 1 or 2.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.jd.lib.jdfan.view.goddess.PicPagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 男神界面初始化设置
 */
public class ManStyleSwipView extends RelativeLayout implements ResultCallback {
    SimpleDraweeView firstImage; //第一层背景图
    SimpleDraweeView secondImage;  //第二层背景图
    private SimpleDraweeView bottomImage;  //底部修饰图
    private View overlay;  //一层黑色半透明遮罩
    private View tintOverlay;  //透明遮罩
    private int cardHeight; //轮播区域高度
    /**
     * Adapter input, rebuilt on each onResult and padded to at least two entries, which may
     * repeat.
     */
    List<PicEntity> cards = new ArrayList<>();
    ViewPager viewPager;
    FloorEntity floor;
    int currentPage;
    int startImageIndex = 2;
    private PicPagerAdapter adapter;
    private float minScale = 0.9F; //卡片左右滑动时的缩放比例
    private float pageWidth; //单页宽度占比
    int swipeThreshold = 50;
    float lastTouchX = 0.0F;
    int lastOffsetPixels;
    boolean moreTriggered;
    boolean swipingLeft;
    boolean dragging;

    @Override
    public final void onResult(@NonNull Object data) {

        FloorEntity entity = (FloorEntity) data;

        // A null entity or an empty card list removes all children, the background layers
        // included.
        if (entity != null && entity.cardList != null && entity.cardList.size() != 0) {
            // Replaces any earlier pager, dropping its adapter and listeners; on the first call
            // there is no pager yet.
            removeView(viewPager);
            viewPager = new ViewPager(getContext());
            LayoutParams vPLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    DPIUtil.getWidthByDesignValue720(612));
            viewPager.setLayoutParams(vPLayoutParams);
            // The pager is added after the layers built by onFailure, so it draws above them.
            addView(viewPager);
            viewPager.setClipChildren(false);
            viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

            floor = entity;
            cards.clear();
            // secondImage is the upper layer, so it is shown fully and firstImage is hidden, and
            // the background starts from one visible layer.
            secondImage.setAlpha(1f);
            firstImage.setAlpha(0f);
            // Each card records its index in the floor's list, so three cards get 0, 1 and 2. The
            // padding below adds the same objects again, so repeated entries share an index.
            for (int i= 0; i < floor.cardList.size(); i++) {
                floor.cardList.get(i).position = i;
            }
            //设置轮播区域的位置
            LayoutParams vpparams = (LayoutParams) viewPager.getLayoutParams();
            vpparams.topMargin = DPIUtil.dip2px(45) + Constants.statusBarHeight;
            viewPager.setLayoutParams(vpparams);

            //设置轮播区域的高度
            cardHeight = DPIUtil.getWidthByDesignValue720(560) + DPIUtil.getWidthByDesignValue720(52) + DPIUtil.dip2px(45) + Constants.statusBarHeight;
            LayoutParams params = new LayoutParams(
                    DPIUtil.getWidth(),
                    cardHeight > 0 ? cardHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);

            //检查卡片页码颜色值
            if (floor.pageNoColor != null) {
                ViewUtils.isHexColor(floor.pageNoColor);
            }

            //不足两张则重复添加卡片
            while (cards.size() < 2) {
                cards.addAll(floor.cardList);
            }

            //卡片信息处理
            adapter = new PicPagerAdapter(getContext(), cards,
                    DPIUtil.getWidthByDesignValue720(420),
                    DPIUtil.getWidthByDesignValue720(560));

            //设置卡片
            viewPager.setAdapter(adapter);
            // Read once from the adapter as one page's share of the pager width.
            // CardPageTransformer uses it both as its range bound and as a divisor, so it must be
            // non-zero.
            pageWidth = adapter.getPageWidth(0);
            viewPager.setPageTransformer(true, new CardPageTransformer());
            viewPager.setOffscreenPageLimit(1);

            //以首张卡片图作为当前轮播区域的背景
            if (TextUtils.isEmpty(floor.bgImg)) {
                //请求轮播区域背景图,2作为secondImage
                loadBitmap(cards.get(0).imgUrl, 2);
                // The overlay, tint and bottom decoration are shown only over a card-derived
                // background; with a floor background they are hidden.
                bottomImage.setVisibility(VISIBLE);
                overlay.setVisibility(VISIBLE);
                tintOverlay.setVisibility(VISIBLE);
                // Tag 0 assigns secondImage to the first card; in the floor-background branch the
                // tag stays as it was.
                secondImage.setTag(0);
            } else {
                // Shows the floor image, with a default drawable when the URL is empty or loading
                // fails.
                JDImageUtils.displayImage(floor.bgImg, secondImage, new JDDisplayImageOptions()
                                .showImageForEmptyUri(R.drawable.jdfan_man_card_default_bg)
                                .showImageOnFail(R.drawable.jdfan_man_card_default_bg),
                        false);
                bottomImage.setVisibility(INVISIBLE);
                overlay.setVisibility(INVISIBLE);
                tintOverlay.setVisibility(INVISIBLE);
            }

            //曝光上报
            if (cards.get(0).jump != null) {
                // Sent on every successful onResult, but only when the first card has a jump
                // target, whose srv value it carries.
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
            viewPager.setOnTouchListener(new ManSwipeTouchListener(this));

            //轮播图片监听
            viewPager.addOnPageChangeListener(new ManSwipePageListener(this));
        } else {
            removeAllViews();
        }
    }

    public ManStyleSwipView(Context context) {
        super(context);
    }

    public ManStyleSwipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFailure(String msg) {
        // Builds layers in drawing order: firstImage, secondImage, black overlay, tint overlay,
        // bottom decoration. Earlier layers are never removed, so calling it again stacks another
        // set.
        setClipChildren(false);

        firstImage = new SimpleDraweeView(getContext());
        firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageLayoutParams1 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(firstImage, imageLayoutParams1);
        // Tags -1 and -2 differ from any card index until onResult assigns 0 to secondImage.
        firstImage.setTag(-1);

        secondImage = new SimpleDraweeView(getContext());
        secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams imageLayoutParams2 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(secondImage, imageLayoutParams2);
        secondImage.setTag(-2);

        //黑色半透明遮罩层，透明度0.2
        overlay = new View(getContext());
        LayoutParams overlayParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        overlay.setBackgroundColor(0xff000000);
        overlay.setAlpha(0.2f);
        addView(overlay, overlayParams);

        //透明遮罩层
        tintOverlay = new View(getContext());
        RelativeLayout.LayoutParams tintOverlayParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        tintOverlay.setBackgroundColor(Color.parseColor("#00262626"));
        addView(tintOverlay, tintOverlayParams);

        //底部修饰图
        bottomImage = new SimpleDraweeView(getContext());
        bottomImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams bottomLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DPIUtil.getWidthByDesignValue720(262));
        // The decoration is pinned to the bottom, so it stays at the base after onResult resizes
        // the view.
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomImage.setImageResource(R.drawable.fan_card_bottom);
        addView(bottomImage, bottomLayoutParams);
    }

    // 标记本次显示已触发"更多"跳转，窗口再次可见前不再跳转
    final void onMoreTriggered() {
        moreTriggered = true;
    }

    //加载轮播背景图
    final void loadBitmap(String imgUrl, int index) {
        // onResult passes index 2 for secondImage, matching BitmapLoadTask, where 1 selects
        // firstImage and 2 selects secondImage.
        JDImageUtils.loadImage(imgUrl, new ManImageLoadListener(this, index));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE or GONE leaves the flag unchanged.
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
         * This is the rightward shift at scale 1. Pages move by pageMargin times their scale, so a
         * card at 0.9 moves 22.5 design units.
         */
        private int pageMargin = DPIUtil.getWidthByDesignValue720(25);

        /**
         * Moves a page up by a quarter of the height lost to scaling, so scale 0.9 and height 400
         * give -10.
         */
        private float computeTranslation(final float scale, final float offset) {
            return -((1 - scale) * offset / 4);
        }

        public final void transformPage(final View page, final float position) {
            // The cast requires every page to carry an Integer tag; a null tag throws when
            // unboxed.
            final int tag = (Integer) page.getTag();
            // The bounds use pageWidth, so the scale is continuous: minScale at -pageWidth, 1 at 0
            // and minScale again at pageWidth.
            if (position <= -pageWidth) { //0.9
                page.setScaleY(minScale);
                page.setTranslationY(computeTranslation(minScale, page.getHeight()));
                page.setScaleX(minScale);
                page.setTranslationX(pageMargin * minScale);
            } else if (position > -pageWidth && position <= 0.0f) { // [-1,0] 0.9
                // Example with pageWidth 0.8 and position -0.4: 0.9 + (0.4 / 0.8) * 0.1 = 0.95.
                final float scale = minScale + (pageWidth + position) / pageWidth * (1 - minScale);
                page.setScaleY(scale);
                page.setTranslationY(computeTranslation(scale, page.getHeight()));
                page.setScaleX(scale);
                page.setTranslationX(pageMargin * scale);
            } else if (position > 0.0f && position < pageWidth) { // [0,1] 1 -> 0.9
                // Example with pageWidth 0.8 and position 0.2: 1 - (0.2 / 0.8) * 0.1 = 0.975.
                final float scale = 1 - position / pageWidth * (1 - minScale);
                page.setScaleY(scale);
                page.setTranslationY(computeTranslation(scale, page.getHeight()));
                page.setScaleX(scale);
                page.setTranslationX(pageMargin * scale);
            } else if (position >= pageWidth) {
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
                // including 0 when setTarget was never called, discards the result.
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
