// Stand-in for the host SDK's image carousel: a ViewPager of images with a dot cursor, optionally switching pages by itself.
package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CarouselFigureView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final long AUTO_PLAY_DELAY_MS = 4000L;

    private final ViewPager viewPager;
    private final CursorLayout cursorLayout;
    private final Runnable autoPlayTask = new AutoPlayTask(this);

    private int imageWidth;
    private boolean autoPlay;

    public CarouselFigureView(Context context) {
        this(context, null);
    }

    public CarouselFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cursorLayout = new CursorLayout(context);
        addView(cursorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * width: the images' width in px; without an exact height from the layout the carousel is
     * square. autoPlay: switch to the next page every 4 s. loop: wrap-around paging, not rebuilt
     * here (the pager stops at its ends; the only caller passes false). cursorBottomMargin: the
     * cursor's distance from the bottom in px. context and parent are not needed here.
     */
    public void init(Context context, ViewGroup parent, int width, boolean autoPlay, boolean loop, int cursorBottomMargin) {
        this.imageWidth = width;
        this.autoPlay = autoPlay;
        ((LayoutParams) cursorLayout.getLayoutParams()).bottomMargin = cursorBottomMargin;
        requestLayout();
    }

    /**
     * The cursor's dot size, gap and lit and unlit drawables.
     */
    public void setCursor(int dotWidth, int dotHeight, int spacing, int lightRes, int normalRes) {
        cursorLayout.setDots(dotWidth, dotHeight, spacing, lightRes, normalRes);
    }

    /**
     * Fills the carousel from the listener, starting at its first page.
     */
    public void setCarouseFigureImageAdapterListener(CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener listener) {
        viewPager.setAdapter(new CarouseFigureImagePagerAdapter(listener));
        cursorLayout.setCount(listener.getCount());
        scheduleAutoPlay();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        cursorLayout.openLight(position);
        scheduleAutoPlay();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageWidth > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    /**
     * (Re)starts the wait for the next automatic switch.
     */
    private void scheduleAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlay && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
            postDelayed(autoPlayTask, AUTO_PLAY_DELAY_MS);
        }
    }

    private static final class AutoPlayTask implements Runnable {
        private final CarouselFigureView view;

        AutoPlayTask(CarouselFigureView view) {
            this.view = view;
        }

        @Override
        public void run() {
            int count = view.viewPager.getAdapter() == null ? 0 : view.viewPager.getAdapter().getCount();
            if (count > 1) {
                // onPageSelected schedules the next switch.
                view.viewPager.setCurrentItem((view.viewPager.getCurrentItem() + 1) % count);
            }
        }
    }
}
