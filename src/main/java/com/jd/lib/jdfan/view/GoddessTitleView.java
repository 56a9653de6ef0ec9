/*
 * Draws the top bar: an optional status-bar strip, a background image that starts fully
 * transparent, and an inflated title row with back, share, logo, title text and bottom line.
 * bindTitle stores the colors and starts image loads, whose listeners set topImageLoaded and
 * switch between logo and text. applyScrollAlpha fades in either the background image or the
 * stored colors as scroll progress grows, and draws a gradient at full progress. It does nothing
 * until bindTitle has run. resetTitle returns the row to a plain look.
 */
package com.jd.lib.jdfan.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
 * 顶部导航条
 */
public final class GoddessTitleView extends RelativeLayout {
    /**
     * Made visible by TitleImageListener when the logo loads; otherwise hidden in favor of
     * titleText.
     */
    SimpleDraweeView logoImage;//顶部LOGO
    TextView titleText;//顶部标题文字

    /**
     * Set by TitleBgImageListener; in applyScrollAlpha it chooses between fading in the image and
     * fading in colors.
     */
    boolean topImageLoaded;//顶部图片加载
    /**
     * Set by bindTitle; until then, applyScrollAlpha ignores every call.
     */
    private boolean dataLoaded = false;//基础数据加载

    /**
     * Multiplied by progress and truncated; for example, 0.5 gives 127.
     */
    private int alpha = 255;//投明度
    /**
     * When there is no top image, startColor tints the title row and endColor the status-bar
     * strip.
     */
    private int startColor;
    private int endColor;
    /**
     * gradientStart and gradientEnd are set only in bindTitle's multi-color branch and used for
     * the gradient drawn at full progress.
     */
    private String gradientStart;//渐变开始色值
    private String gradientEnd;//渐变结束色值

    private View titleView;//标题视图
    private SimpleDraweeView backButton;//返回
    private SimpleDraweeView shareButton;//分享
    private View titleLine;//标题底部边线

    private boolean showStatusBar;//是否显示状态栏
    private int statusBarHeight;//状态条高度
    private View statusBarView;//状态栏视图
    private SimpleDraweeView topBgImage;//顶部背景图

    BaseActivity activity;

    public GoddessTitleView(BaseActivity activity, boolean showStatusBar, int statusBarHeight) {
        // statusBarHeight is in pixels; when the strip is shown, it is added to the 45 dp title
        // height.
        super(activity);
        this.activity = activity;
        this.showStatusBar = showStatusBar;
        this.statusBarHeight = statusBarHeight;

        //初始化默认的颜色和渐变色
        startColor = Color.parseColor("#D096C7");
        endColor = Color.parseColor("#484848");

        int titleHeight = DPIUtil.dip2px(45.0F);//使用默认值45

        if (this.showStatusBar){//是否需要显示状态栏
            titleHeight += this.statusBarHeight;//标题总高度加上状态栏高度
            //若显示状态栏，则设置状态栏背景色
            statusBarView = new View(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,this.statusBarHeight);
            statusBarView.setBackgroundColor(endColor);//设置状态栏背景色
            // The id lets the title row be laid out below this strip.
            statusBarView.setId(R.id.status_bar);
            this.addView(statusBarView,layoutParams);
        }

        //创建并添加顶部背景图
        topBgImage = new SimpleDraweeView(getContext());
        topBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Starts invisible; applyScrollAlpha raises its alpha only after the image has loaded.
        topBgImage.setAlpha(0);//初始完全透明
        // Covers the status-bar strip plus the title row, because titleHeight already includes
        // statusBarHeight when the strip is shown.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,titleHeight);
        this.addView(topBgImage,layoutParams);

        //创建标题栏
        titleView = ImageUtil.inflate(getContext(), R.layout.goddess_head, null);
        // Transparent so the layers underneath show through until applyScrollAlpha colors it.
        titleView.setBackgroundColor(0);
        titleText = (TextView) titleView.findViewById(R.id.goddess_title_name);
        backButton = (SimpleDraweeView) titleView.findViewById(R.id.goddes_title_back);
        backButton.setOnClickListener(new TitleViewBackClickListener(this));
        shareButton = (SimpleDraweeView) titleView.findViewById(R.id.goddess_title_share);
        shareButton.setVisibility(View.GONE);//默认隐藏分享
        logoImage = (SimpleDraweeView) titleView.findViewById(R.id.goddess_title_image);
        titleLine = titleView.findViewById(R.id.goddess_title_line);
        //强制设置titleView的宽度为父控件宽度，高度为自适应
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.BELOW,R.id.status_bar);//位于状态栏下方
        this.addView(titleView,layoutParams2);
    }

    //根据顶部标题数据实现效果
    public final void bindTitle(GoddessTitleEntity data) {
        //加载标题数据
        dataLoaded = true;
        // With no background URL, the color fade is used; with one, applyScrollAlpha switches to
        // the image fade only after TitleBgImageListener reports completion.
        String bgImg = data.topBgImg;
        if (TextUtils.isEmpty(bgImg)) {
            topImageLoaded = false;
        } else {
            JDImageUtils.displayImage(bgImg,topBgImage, null,false, new TitleBgImageListener(this),null);
        }
        //标题logo图加载
        if (!TextUtils.isEmpty(data.logoImg)) {
            // The logo loads asynchronously; on failure or cancel, the listener falls back to
            // showing the entity name as text.
            JDImageUtils.loadImage(data.logoImg,new TitleImageListener(this,data));
        } else {
            showTitleText(data.name);
        }

        if(!TextUtils.isEmpty(data.bgColor)) {
            //若背景色值为单一颜色，则本地颜色值与显示的颜色值保存为同一色值
            if(data.bgColor.indexOf(",") == -1 && ViewUtils.isHexColor(data.bgColor)) {
                startColor = Color.parseColor(data.bgColor);
                endColor = Color.parseColor(data.bgColor);
            }else{//若背景色值为多个颜色，则采用渐变色，保存对应的渐变开始与结束颜色值
                // Any other value goes through ViewUtils.splitPair. A valid hex first part sets
                // both fade colors, so the solid fade matches the gradient's start, and both parts
                // are kept for the gradient.
                gradientStart = ViewUtils.splitPair(data.bgColor)[0];
                gradientEnd = ViewUtils.splitPair(data.bgColor)[1];
                //显示开始，保存与显示色值一致
                if(ViewUtils.isHexColor(gradientStart)){
                    startColor = Color.parseColor(gradientStart);
                    endColor = Color.parseColor(gradientStart);
                }
            }
        }

        // Share stays hidden, as the constructor left it, unless the entity carries shareInfo.
        if(data.shareInfo != null) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new TitleShareClickListener(this,data));
        }
        // The bound look is a white back arrow and white text with no bottom line; resetTitle
        // undoes this.
        backButton.setImageResource(R.drawable.goddess_arrow_withe);//设置默认返回图标
        titleText.setTextColor(Color.WHITE);//设置标题文字颜色
        titleLine.setVisibility(View.GONE);//隐藏标题下边线
    }

    //根据滚动距离显示效果
    public final void applyScrollAlpha(float progress) {

        if (dataLoaded) {
            // For example, a progress of 0.4 gives 102 out of 255.
            int decAlpha = (int)(alpha * progress);//决定透明度
            if (topImageLoaded) {//若顶部图片有加载，则使其显示
                topBgImage.setVisibility(View.VISIBLE);
                topBgImage.setAlpha(decAlpha);//TODO:setAlpha是过期方法
                // The title row and status bar go transparent so the fading image shows through
                // them.
                titleView.setBackgroundColor(Color.parseColor("#00FFFFFF"));//设置标题栏背景透明色
                if (statusBarView != null) {
                    statusBarView.setBackgroundColor(Color.parseColor("#00FFFFFF"));//设置状态栏背景透明色
                }
            } else {
                topBgImage.setAlpha(0);//若顶部图片没加载，则设置顶部图片透明度为0
                //设置标题栏背景色及透明度
                int red = (startColor & 0xFF0000) >> 16;
                int green = (startColor & 0xFF00) >> 8;
                int blue = startColor & 0xFF;
                int color = Color.argb(decAlpha, red, green, blue);
                titleView.setBackgroundColor(color);
                //若显示状态栏，则设置状态栏背景色及透明度
                if (statusBarView != null) {
                    int statusRed = (endColor & 0xFF0000) >> 16;
                    int statusGreen = (endColor & 0xFF00) >> 8;
                    int statusBlue = endColor & 0xFF;
                    int statusColor = Color.argb(decAlpha, statusRed, statusGreen, statusBlue);
                    statusBarView.setBackgroundColor(statusColor);
                }
                //若滚动达到最大距离
                if (progress == 1f){
                    //若背景色为渐变色
                    if(   gradientStart != null && gradientEnd != null
                       && ViewUtils.isHexColor(gradientStart)
                       && ViewUtils.isHexColor(gradientEnd)) {
                        //创建渐变色，禁止梯度渲染，根据方向从左到右的顺序来插值
                        //这里创建具有线性梯度的drawable，以绘制自定义形状
                        GradientDrawable gradientDrawable = new GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,//从左到右的顺序来绘制
                                new int[] {//这里创建具有两个值的新颜色阵列的颜色，一个用于梯度的开头，一个用于结束
                                        Color.parseColor(gradientStart),
                                        Color.parseColor(gradientEnd)
                                });//底部线性梯度的颜色列表
                        //设置视图背景为渐变色
                        ViewUtils.setBackgroundCompat(titleView,gradientDrawable);
                        if (statusBarView != null) {
                            ViewUtils.setBackgroundCompat(statusBarView,gradientDrawable);
                        }
                    }
                }
            }

        }
    }

    //设置标题
    void showTitleText(String title) {
        // Used when there is no logo URL or the logo fails; an empty title falls back to the
        // default text.
        titleText.setVisibility(View.VISIBLE);
        logoImage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("示例商城");
        }
    }

    /**
     * Restores the plain look: common back icon, dark text, default title, bottom line shown,
     * share hidden. dataLoaded and the stored colors stay as they were, so applyScrollAlpha keeps
     * working.
     */
    public final void resetTitle() {
        backButton.setImageResource(com.weltetia.common.R.drawable.common_title_back_selected);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setText("示例商城");
        logoImage.setVisibility(View.GONE);
        titleLine.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);
    }
}
