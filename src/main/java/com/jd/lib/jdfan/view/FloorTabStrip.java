/*
 * A horizontally scrolling tab strip for one floor. It takes its look and tab sizes from a
 * FloorEntity result and builds a centred text tab per title, each at least one equal share of the
 * screen width. Scrolling keeps the selected tab centred on screen. Despite its name, onFailure is
 * what installs the tap handler, and GoddessFloorLayout calls it once right after building the
 * strip.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.GoddessTabEntity;
import com.jd.lib.jdfan.goddess.ResultCallback;
import com.weltetia.common.widget.PagerSlidingTabStrip;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public final class FloorTabStrip extends PagerSlidingTabStrip implements ResultCallback<FloorEntity> {

    /**
     * 当前选中的那个tab
     */
    private int defaultIndex = -1;
    /**
     * 当前tab的个数
     */
    private int tabTotal;

    /**
     * 当前tab的高度
     */
    private int tabHeight = DPIUtil.dip2px(getContext(), 40.0F);
    /**
     * 当前tab的宽度
     */
    private int tabWidth;
    /**
     * 字体大小
     */
    private int tabTextSize = DPIUtil.getWidthByDesignValue720(30);
    /**
     * tab文字左右的间距
     */
    private int tabTextPadding = DPIUtil.getWidthByDesignValue720(25);
    /**
     * 当前选中字体的颜色
     */
    private String mainColor;

    /**
     * Stored only when a non-null entity is passed in.
     */
    private FloorEntity floorEntity;
    private List<GoddessTabEntity> tabEntities;
    /**
     * Scroll offset last applied, kept so unchanged scroll targets skip scrollTo.
     */
    private int lastScrollX;

    /**
     * Clears the inherited divider colour, tab padding and underline colour, so tabs draw with no
     * dividers or underline and no extra padding.
     */
    public FloorTabStrip(Context context, FloorEntity floorEntity) {
        super(context);
        dividerColor = 0;
        tabPadding = 0;
        underlineColor = 0;
        if (floorEntity != null) {
            this.floorEntity = floorEntity;
        }
    }

    /**
     * Installs TabClickForwarder as the tab click listener; it ignores the message.
     */
    @Override
    public final void onFailure(String msg) {
        TabClickForwarder tabClickForwarder = new TabClickForwarder(this);
        setOnTabClickListener(tabClickForwarder);
    }

    @Override
    public final void onResult(@NonNull FloorEntity floorEntity) {
        // Selection and divider margin are reset before the appearance check, so they change even
        // when the result is then ignored.
        selectedPosition = 0;
        dividerLeftRightMargin = tabTextPadding;

        // Only appearance codes "0004" and "0003" are styled; other codes return and keep the
        // earlier styling.
        if (!floorEntity.appearance.equals("0004") && !floorEntity.appearance.equals("0003")) {
            return;
        }
        tabEntities = floorEntity.tabList;
        if (floorEntity.tabList == null) {
            return;
        }
        tabTotal = tabEntities.size();
        // With zero tabs the strip drops its children and background and collapses to a
        // 1-pixel-high row.
        if (tabTotal <= 0) {
            removeAllViews();
            setBackgroundDrawable(null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            setLayoutParams(params);
            return;
        }

        // Indicator is 5% of the tab height, for example 80 px tall tabs get a 4 px indicator.
        setIndicatorHeight(tabHeight * 5 / 100);

        mainColor = floorEntity.configEntity.mainColor;
        setTextColor(Color.parseColor("#919191"));
        // A missing or non-hex main colour falls back to a fixed default for both the selected
        // text and the indicator.
        if (mainColor != null && ViewUtils.isHexColor(mainColor)) {
            setSelectedTextColor(Color.parseColor(mainColor));
            setIndicatorColor(Color.parseColor(mainColor));
        } else {
            setSelectedTextColor(Color.parseColor("#D388C9"));
            setIndicatorColor(Color.parseColor("#D388C9"));
        }
        setTextSize(tabTextSize);

        if (tabTotal > 0) {
            // Each tab's minimum slot is an equal share of screen width, for example 1080 px over
            // 4 tabs gives 270 px.
            tabWidth = DPIUtil.getWidth() / tabTotal;
        }

        setBackgroundColor(Color.WHITE);

    }

    /**
     * Reused for measuring titles; created on first use.
     */
    private Paint textPaint;
    @Override
    protected final void addTextTab(final int position, CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        LinearLayout.LayoutParams lp;

        // An empty title keeps the full slot width.
        int textWidth = tabWidth;

        if (textPaint == null) {
            textPaint = new Paint();
        }
        textPaint.setTextSize(tabTextSize);
        if (!TextUtils.isEmpty(title)) {
            // Width is the measured title plus padding on both sides, for example 100 px of text
            // plus 2 × 25 gives 150.
            textWidth = (int) textPaint.measureText(title.toString()) + 2 * tabTextPadding;
        }

        lp = new LinearLayout.LayoutParams(textWidth, tabHeight);
        // A narrower tab gets the leftover split as margins so its slot still totals tabWidth, for
        // example (270 − 150) / 2 = 60 each side; a wider tab gets no margins and widens the
        // strip.
        if (textWidth <= tabWidth) {
            lp.leftMargin = (tabWidth - textWidth) / 2;
            lp.rightMargin = (tabWidth - textWidth) / 2;
        }

        textView.setLayoutParams(lp);
        addTab(position, textView);

    }


    @Override
    protected final void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        // Each tab gets its own listener holding its index, so a tap selects that page.
        tabView.setOnClickListener(new PageTabClickListener(this, position));

        tabView.setPadding(tabPadding, 0, tabPadding, 0);
        tabsContainer.addView(tabView, position);
    }

    @Override
    protected final void scrollToChild(int position, int offset) {

        if (tabCount == 0) {
            return;
        }

        int newScrollX = 0;
        // Target is the child's left edge plus the offset; an out-of-range position leaves it 0.
        if (position >= 0 && position <= (tabCount - 1)) {
            if (tabsContainer != null && tabsContainer.getChildAt(position) != null) {
                newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
            }
        }

        // Shifts left by half the free screen width to centre the tab, for example left 540, width
        // 270 and screen 1080 give 540 − 405 = 135. The first tab at zero offset stays
        // left-aligned.
        if (position > 0 || offset > 0) {
            //使选中的tab在屏幕中居中
            newScrollX -= (DPIUtil.getWidth() - tabsContainer.getChildAt(position).getWidth()) / 2;
        }

        // Skips scrollTo when the target has not changed.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }
}
