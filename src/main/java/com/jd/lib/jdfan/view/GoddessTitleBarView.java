/*
 * Stacks up to three layers in one RelativeLayout: a status-bar strip (only when hasStatusBar), a
 * background image sized to cover strip and title row, and an inflated title row with back button,
 * logo and text, all starting transparent. applyEntity loads the background image, takes a hex
 * main color for both strip and row, and shows either a logo image or a text title. As the caller
 * passes a fraction, updateAlpha fades in either the image or the colored backgrounds, but does
 * nothing until applyEntity has received a non-null entity. resetTitle switches the row to the
 * common back icon with dark default text.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.GoddessTitleEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * @brief 自定义titleBarView
 */

public final class GoddessTitleBarView extends RelativeLayout {

    private BaseActivity activity;
    private View statusBarView;
    private View titleContainer;
    private SimpleDraweeView topBgView;
    private SimpleDraweeView backButton;
    SimpleDraweeView titleImage;
    TextView titleText;

    /**
     * Only applyEntity changes this in this file, and only to clear it when the banner URL is
     * empty; it chooses which branch updateAlpha takes.
     */
    boolean useBgImage;
    private int maxAlpha = 255;
    private int statusBarHeight;
    private boolean hasStatusBar;
    private int titleBgColor;
    private int statusBarColor;
    private boolean hasData = false;

    public GoddessTitleBarView(BaseActivity activity, boolean hasStatusBar, int statusBarHeight) {
        super(activity);
        this.activity = activity;
        this.hasStatusBar = hasStatusBar;
        this.statusBarHeight = statusBarHeight;
        titleBgColor = 0;
        statusBarColor = 0;
        setBackgroundColor(0);
        // The background spans the row plus the strip, e.g. 45dp at density 2 gives 90px, plus a
        // 50px status bar gives 140px.
        int titleContainerHeight = DPIUtil.dip2px(45);
        if (this.hasStatusBar) {
            titleContainerHeight = titleContainerHeight + this.statusBarHeight;
            //设置状态栏背景色
            statusBarView = new View(getContext());
            LayoutParams statusBarLayout = new LayoutParams(LayoutParams.MATCH_PARENT, this.statusBarHeight);
            statusBarView.setBackgroundColor(statusBarColor);
            statusBarView.setId(R.id.status_bar);
            addView(statusBarView, statusBarLayout);
        }
        //设置背景图
        topBgView = new SimpleDraweeView(getContext());
        topBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This is the int 0..255 ImageView alpha, so the image stays hidden until updateAlpha
        // raises it.
        topBgView.setAlpha(0);
        LayoutParams bgLayout = new LayoutParams(LayoutParams.MATCH_PARENT, titleContainerHeight);
        addView(topBgView, bgLayout);
        //设置titleLayout
        titleContainer = ImageUtil.inflate(R.layout.cards_group_head, null);
        titleContainer.setBackgroundColor(0);
        titleText = (TextView) titleContainer.findViewById(R.id.goddess_title_name);
        backButton = (SimpleDraweeView) titleContainer.findViewById(R.id.goddes_title_back);
        // The listener receives this view, not the activity.
        backButton.setOnClickListener(new TitleBackClickListener(this));
        backButton.setImageResource(R.drawable.goddess_arrow_withe);
        titleImage = (SimpleDraweeView) titleContainer.findViewById(R.id.goddess_title_image);
        LayoutParams titleLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Puts the row under the strip; without a strip, no child carries this id and the row sits
        // at the top.
        titleLayout.addRule(RelativeLayout.BELOW, R.id.status_bar);
        addView(titleContainer, titleLayout);
    }

    /**
     * 初始化 titleBarView
     *
     * @param titleEntity
     */
    public final void applyEntity(GoddessTitleEntity titleEntity) {
        // A null entity leaves hasData false, so later updateAlpha calls stay no-ops.
        if (titleEntity == null) {
            return;
        }
        hasData = true;
        final String bannerImage = titleEntity.topBgImg;
        // With a non-empty URL, useBgImage is not set here; the load-state listener receives this
        // view.
        if (TextUtils.isEmpty(bannerImage)) {
            useBgImage = false;
        } else {
            JDImageUtils.displayImage(bannerImage, topBgView, null, false, new TitleImageLoadStateListener(this), null);
        }
        // Only a string accepted by ViewUtils.isHexColor replaces both colors; otherwise they keep
        // their earlier values, initially 0, which fades as transparent black.
        if (!TextUtils.isEmpty(titleEntity.mainColor) && ViewUtils.isHexColor(titleEntity.mainColor)) {
            titleBgColor = Color.parseColor(titleEntity.mainColor);
            statusBarColor = Color.parseColor(titleEntity.mainColor);
        }
        // A logo URL takes precedence, so setTitle is skipped here and the text title stays as the
        // layout defines it.
        if (!TextUtils.isEmpty(titleEntity.logoImg)) {
            JDImageUtils.loadImage(titleEntity.logoImg, new TitleImageLoadListener(this, titleEntity));
        } else {
            setTitle(titleEntity.name);
        }
        titleText.setTextColor(Color.WHITE);
    }

    /**
     * 改变alpha透明度
     *
     * @param alpha
     */
    public final void updateAlpha(float alpha) {
        if (!hasData) {
            return;
        }
        // Example: alpha 0.5 gives (int) 127.5 = 127.
        int newAlpha = (int) (maxAlpha * alpha);
        if (useBgImage) {
            topBgView.setVisibility(VISIBLE);
            topBgView.setAlpha(newAlpha);
            // Both color layers go fully transparent so only the image shows through.
            titleContainer.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            if (statusBarView != null) {
                statusBarView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
        } else {
            topBgView.setAlpha(0);
            // Keeps the RGB of titleBgColor and swaps in the new alpha, e.g. 0xFFD388C9 at 127
            // becomes argb(127, 0xD3, 0x88, 0xC9).
            int backgroundColor = Color.argb(newAlpha, (titleBgColor & 0xff0000) >> 16, (titleBgColor & 0x00ff00) >> 8, (titleBgColor & 0x0000ff));
            titleContainer.setBackgroundColor(backgroundColor);
            if (statusBarView != null) {
                int color = Color.argb(newAlpha, (statusBarColor & 0xff0000) >> 16, (statusBarColor & 0x00ff00) >> 8, (statusBarColor & 0x0000ff));
                statusBarView.setBackgroundColor(color);
            }
        }
    }

    /**
     * 初始化Title
     *
     * @param title
     */
    void setTitle(String title) {
        // Showing text always hides the logo image, so only one of the two is visible.
        titleText.setVisibility(VISIBLE);
        titleImage.setVisibility(GONE);
        // An empty or null title falls back to the fixed default name.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("示例商城");
        }
    }

    public final void resetTitle() {
        // Unlike applyEntity, this uses the common back drawable and dark text on the same views,
        // independent of any entity.
        backButton.setImageResource(com.weltetia.common.R.drawable.common_title_back_selected);
        titleText.setVisibility(VISIBLE);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setText("示例商城");
        titleImage.setVisibility(GONE);
    }
}
