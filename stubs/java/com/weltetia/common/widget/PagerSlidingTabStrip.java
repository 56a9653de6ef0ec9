// Stand-in for the host SDK's tab strip: one tab per page title of a ViewPager, an indicator under the selected tab, a tap selects the page.
package com.weltetia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onClick(View tab, int position);
    }

    protected LinearLayout tabsContainer;
    protected int tabCount;

    public ViewPager pager;
    public int selectedPosition;
    public OnTabClickListener tabClickListener;
    public boolean isViewPagerSmoothScroll = true;

    // Style; read when drawing and when tabs are (re)built, so a subclass may set them after super().
    protected int dividerColor = 0x1A000000;
    protected int underlineColor = 0x1A000000;
    protected int tabPadding;
    /**
     * Inset of the indicator from both edges of its tab.
     */
    protected int dividerLeftRightMargin;

    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private final int underlineHeight;
    private final int dividerPadding;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int textSize;

    private int currentPosition;
    private float currentPositionOffset;

    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    private final PageListener pageListener = new PageListener();
    private ViewPager.OnPageChangeListener delegatePageListener;

    public PagerSlidingTabStrip(Context context) {
        super(context);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (24 * density);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(Math.max(1f, density));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        buildTabs();
    }

    /**
     * Receives the pager's page changes after the strip has handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    /**
     * Tab text size in px.
     */
    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    /**
     * One TextView tab for a page title.
     */
    protected void addTextTab(int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        addTab(position, tab);
    }

    /**
     * Adds the tab; a tap tells the tab click listener and selects the page.
     */
    protected void addTab(int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, position));
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Scrolls so the tab at position, moved right by offset px, is in view.
     */
    protected void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + offset, 0);
        }
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            addTextTab(i, adapter.getPageTitle(i));
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        selectedPosition = currentPosition;
        updateTabStyles();
        post(new ScrollToCurrentTask(this));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            if (tab instanceof TextView) {
                TextView text = (TextView) tab;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                text.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();

        // The indicator sits under the current tab, sliding toward the next one while scrolling.
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left + dividerLeftRightMargin, height - indicatorHeight, right - dividerLeftRightMargin, height, rectPaint);

        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static final class TabClickListener implements OnClickListener {
        private final PagerSlidingTabStrip strip;
        private final int position;

        TabClickListener(PagerSlidingTabStrip strip, int position) {
            this.strip = strip;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (strip.tabClickListener != null) {
                strip.tabClickListener.onClick(v, position);
            }
            strip.pager.setCurrentItem(position, strip.isViewPagerSmoothScroll);
        }
    }

    /**
     * Brings the current tab into view once the new tabs are laid out.
     */
    private static final class ScrollToCurrentTask implements Runnable {
        private final PagerSlidingTabStrip strip;

        ScrollToCurrentTask(PagerSlidingTabStrip strip) {
            this.strip = strip;
        }

        @Override
        public void run() {
            strip.scrollToChild(strip.currentPosition, 0);
        }
    }
}
