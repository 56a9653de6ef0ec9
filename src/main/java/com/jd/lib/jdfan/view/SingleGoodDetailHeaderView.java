/*
 * Header of a single-product recommendation page: it inflates its layout, caches the child views,
 * and bind() fills them from a summary JSON object (picture carousel, title, price, author, tags,
 * description, jump info) while storing the CPS fields that openProductDetail and sendMtaData read
 * later. followStatus holds the action string that follow() sends; toggleFollow flips it between
 * "1" and "2" and redraws the follow button. toastShown lets those redraws show at most one toast
 * per allowToastAgain call, and bind sets it so the initial state is silent. A valid hex theme
 * color tints the price, icons, button and similar-recommend title; otherwise fixed colors or a
 * gradient apply.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.activity.SingleGoodDetailActivity;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.LabelEntity;
import com.weltetia.common.cps.CpsUnplGenerateInteractor;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品推荐的头部View
 */
public class SingleGoodDetailHeaderView extends LinearLayout {

    private GoddessCarouseFigureView carouselView;
    private FrameLayout carouselParent;
    private TextView priceView, titleView, authorNameView, descView;
    private SimpleDraweeView authorImage;

    private RelativeLayout recommendHeader;
    private TextView similarRecommendView;

    private LinearLayout notAttentionLayout;
    private LinearLayout authorLayout;
    private TextView attentionText;
    private ImageView attentionIcon;
    FlexLabelsLayout labelsLayout;
    View marginView;

    private ImageView similarIcon;
    // 左右的箭头
    private ImageView leftArrow;
    private ImageView rightArrow;
    String authorId;
    /**
     * After bind it is "2" while the button shows followed and "1" while it shows not followed;
     * follow() sends it as the action.
     */
    String followStatus = "";
    /**
     * bind appends one author id per call and nothing in this class removes entries, so repeated
     * binds accumulate ids.
     */
    private JDJSONArray authorIds = new JDJSONArray();

    private List<LabelEntity> labels = new ArrayList<>();

    private HttpRequest httpRequest;

    private String themeColor;//皮肤颜色
    boolean followAfterLogin = false;
    /**
     * True suppresses the next follow/unfollow toast; showFollowed and showNotFollowed set it back
     * to true once they toast.
     */
    boolean toastShown = false;

    /**
     * These fields are copied in by bind and read by the static helpers, so they are null or zero
     * before the first bind.
     */
    String productId;
    String cpsChannel;
    String cpsExtra;
    String cpsSource;
    String cpsPromoCode;
    JumpEntity jumpEntity;
    int cpsType;
    String trackingParam;


    public SingleGoodDetailHeaderView(Context context) {
        this(context, null);
    }

    public SingleGoodDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleGoodDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.goddess_single_good_detail_header, this, true);
        carouselView = (GoddessCarouseFigureView) findViewById(R.id.good_pic_banner);
        carouselParent = (FrameLayout) findViewById(R.id.fl_carouse_parent);
        titleView = (TextView) findViewById(R.id.tv_title);
        priceView = (TextView) findViewById(R.id.tv_price);
        authorImage = (SimpleDraweeView) findViewById(R.id.iv_author_img);
        authorNameView = (TextView) findViewById(R.id.tv_author_name);
        descView = (TextView) findViewById(R.id.tv_good_desc);
        FontsUtil.changeTextFont(priceView);
        recommendHeader = (RelativeLayout) findViewById(R.id.ll_recommend_header);
        similarRecommendView = (TextView) findViewById(R.id.tv_similar_recommend);
        attentionIcon = (ImageView) findViewById(R.id.img_attention);
        labelsLayout = (FlexLabelsLayout) findViewById(R.id.labelsLayout);
        marginView = findViewById(R.id.view_margin);
        authorLayout = (LinearLayout) findViewById(R.id.lin_author);
        similarIcon = (ImageView) findViewById(R.id.img_simial_recommend);
        attentionText = (TextView) findViewById(R.id.tv_attention);
        notAttentionLayout = (LinearLayout) findViewById(R.id.ll_not_attention);
        leftArrow = (ImageView) findViewById(R.id.img_left);
        rightArrow = (ImageView) findViewById(R.id.img_right);
        // Both click listeners receive this view and act through its package-visible fields and
        // static helpers.
        authorLayout.setOnClickListener(new SingleGoodDetailAuthorClickListener(this));
        notAttentionLayout.setOnClickListener(new SingleGoodDetailAttentionClickListener(this));
    }

    /**
     * 发送埋点数据
     */
    static void sendMtaData(SingleGoodDetailHeaderView view, String eventId, String eventParam) {
        // trackingParam is the fromPage passed to bind.
        JDMtaUtils.sendCommonData(view.getContext(), eventId, eventParam, "", SingleGoodDetailActivity.class.getName(), view.trackingParam,
                "", "", "GoddessStyle_Detail");
    }

    /**
     * 跳转到商品详情
     */
    static void openProductDetail(SingleGoodDetailHeaderView view, String target) {
        try {
            // target only decides whether to jump; the product page is built from view.productId,
            // not from target.
            if (!TextUtils.isEmpty(target)) {
                // The CPS data is requested from the stored bind fields before the product page is
                // started.
                CpsUnplGenerateInteractor.getData(view.productId, view.cpsChannel, view.cpsSource, view.cpsPromoCode, view.cpsExtra, view.cpsType, "nvshenfan");
                Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(view.productId).personas().build();
                DeeplinkProductDetailHelper.startProductDetail(view.getContext(), bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注和取消关注达人
     */
    public final void follow() {
        // Returns before any bind, since authorIds is still empty then.
        if (followStatus == null || authorIds == null || authorIds.size() == 0) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("discoveryFollow");
        setting.putJsonParam("bid", "10");
        setting.putJsonParam("action", followStatus); //要下发的参数
        setting.putJsonParam("authorIDList", authorIds);
        setting.putJsonParam("needFollowGift", "0");
        setting.setHost(Configuration.getPortalHost());
        setting.setEffect(0);
        setting.setUseFastJsonParser(true);
        setting.setListener(new SingleGoodDetailHttpListener(this));
        // The context must be a SingleGoodDetailActivity or this cast throws; only the latest
        // request is kept for cancelRequest.
        httpRequest = ((SingleGoodDetailActivity) getContext()).getHttpGroupaAsynPool().add(setting);
    }

    public final void cancelRequest() {
        // Does nothing if follow() was never called.
        if (httpRequest != null) {
            httpRequest.stop();
        }
    }

    /**
     * @param summaryInfo         summaryPicInfo
     * @param jumpInfo            跳转信息
     * @param subPosition         标签位置，-1 时不设置
     * @param imageUrlPrefix      图片地址前缀
     * @param productId           商品id
     * @param cpsChannel          cpsChannel
     * @param cpsSource           cps渠道来源
     * @param cpsPromotionContent cpsPromotionContent
     * @param cpsExtra            从哪个页面进入
     * @param cpsType             cps类型
     * @param colorHex            已知的 主题颜色
     * @param fromPage            推荐的Id
     */
    public final void bind(JDJSONObject summaryInfo,
                           JDJSONObject jumpInfo,
                           int subPosition,
                           String imageUrlPrefix,
                           String productId,
                           String cpsChannel,
                           String cpsSource,
                           String cpsPromotionContent,
                           String cpsExtra,
                           int cpsType,
                           String colorHex,
                           String fromPage) {
        // A null summary leaves every view and stored CPS field unchanged.
        if (summaryInfo == null) {
            return;
        }
        // -1 keeps whatever sub-position labelsLayout already had.
        if (subPosition != -1) {
            labelsLayout.setSubPosition(subPosition);
        }
        // A null colorHex keeps the theme from an earlier bind.
        if (colorHex != null) {
            themeColor = colorHex;
        }
        // Set before the follow-state redraws below so showNotFollowed and toggleFollow show no
        // toast during bind.
        toastShown = true;
        labelsLayout.setMtaPage(fromPage);
        trackingParam = fromPage;
        this.productId = productId;
        this.cpsChannel = cpsChannel;
        this.cpsSource = cpsSource;
        this.cpsPromoCode = cpsPromotionContent;
        this.cpsExtra = cpsExtra;
        this.cpsType = cpsType;
        //处理banner的广告图
        JDJSONArray picInfos = summaryInfo.getJSONArray("summaryPicInfo");
        if (null != picInfos) {
            List<String> images = new ArrayList<String>();
            for (int i = 0; i < picInfos.size(); i++) {
                JDJSONObject object = picInfos.getJSONObject(i);
                // Null entries are skipped, so the carousel may hold fewer images than
                // summaryPicInfo has items.
                if (object != null) {
                    images.add(object.optString("url"));
                }
            }
            // Without a URL prefix or any images, the carousel gets a transparent foreground;
            // otherwise a faint dark overlay.
            if (TextUtils.isEmpty(imageUrlPrefix) || images.isEmpty()) {
                carouselParent.setForeground(new ColorDrawable(Color.parseColor("#00000000")));
            }else{
                carouselParent.setForeground(new ColorDrawable(Color.parseColor("#08000000")));
            }
            carouselView.init(getContext(), this, DPIUtil.getWidth(), true, false, DPIUtil.dip2px(10));
            carouselView.setCursor(DPIUtil.dip2px(6), DPIUtil
                            .dip2px(6), DPIUtil.dip2px(5), R.drawable.goddess_banner_cursor_light,
                    R.drawable.goddess_banner_cursor_normal);

            carouselView.setCarouseFigureImageAdapterListener(new SingleGoodDetailBannerAdapterListener(this, imageUrlPrefix, images));
            carouselView.setPageSelectedListener(new SingleGoodDetailBannerSlideListener(this));
        }
        titleView.setText(summaryInfo.optString("recommendTheme"));
        // The no-price text is used only when optString returns null for skuPrice.
        if (summaryInfo.optString("skuPrice") != null) {
            priceView.setText(getContext().getString(R.string.goddess_good_price, summaryInfo.optString("skuPrice")));
        } else { //不存在sku价格
            priceView.setText(getContext().getString(R.string.goddess_no_price));
        }
        //设置作者头像和昵称
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) authorImage.getLayoutParams();
        layoutParams.width = DPIUtil.getWidthByDesignValue720(40);
        layoutParams.height = DPIUtil.getWidthByDesignValue720(40);
        // imageUrlPrefix is used as a prefix for the relative authorPic path.
        JDImageUtils.displayImage(imageUrlPrefix + summaryInfo.optString("authorPic"), authorImage);
        authorNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(28));
        authorNameView.setTextColor(Color.parseColor("#979797"));
        authorNameView.setText(summaryInfo.optString("authorName"));
        String recommendContent = summaryInfo.optString("recommendReason");
        // 设置作者的关注与未关注状态
        followStatus = summaryInfo.optString("hasFollowed");
        //如果皮肤颜色为空无效，则设置原有的颜色
        if (themeColor != null && ViewUtils.isHexColor(themeColor)) {//使用缓存的主题
            priceView.setTextColor(Color.parseColor(themeColor));
            tintIcon(similarIcon);
            tintIcon(leftArrow);
            tintIcon(rightArrow);
            // This paints the themed button, but toggleFollow below decides the final look and may
            // switch it to the followed style.
            showNotFollowed();
        }
        toggleFollow();
        // 往作者列表里面添加作者id
        authorId = summaryInfo.optString("authorId");
        authorIds.add(authorId);
        //设置标签
        JDJSONArray array = summaryInfo.getJSONArray("tagList");
        if (array != null && array.size() >= 0) {
            // When tagList is null, labels keeps its previous list, initially empty, and the block
            // below re-adds it.
            labels = JDJSONArray.parseArray(array.toString(), LabelEntity.class);
        }
        if (labels != null && labels.size() >= 0) {
            labelsLayout.addLabels(labels);
            labelsLayout.setSourcePage(cpsExtra);
            // A new global-layout listener is registered on every bind that reaches here.
            getViewTreeObserver().addOnGlobalLayoutListener(new SingleGoodDetailLayoutListener(this));
        }
        // An empty recommendation reason hides the description view entirely.
        if (TextUtils.isEmpty(recommendContent)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(recommendContent);
            descView.setVisibility(View.VISIBLE);
        }

        // 设置跳转信息
        if (jumpInfo != null) {
            jumpEntity = JDJSONObject.toJavaObject(jumpInfo, JumpEntity.class);
        }
    }


    /**
     * 切换已关注和未关注状态
     */
    public final void toggleFollow() {
        // Example: "1" becomes "2" with the followed look; "2", "" or any other value becomes "1"
        // with the not-followed look.
        if ("1".equals(followStatus)) {
            followStatus = "2";
            showFollowed();
        } else {
            followStatus = "1";
            showNotFollowed();
        }
    }

    /**
     * 关注请求成功后，允许再提示一次
     */
    final void allowToastAgain() {
        // Clearing the flag lets the next showFollowed or showNotFollowed call toast once.
        toastShown = false;
    }

    /**
     * 显示为已关注
     */
    public final void showFollowed() {
        notAttentionLayout.setVisibility(VISIBLE);
        attentionIcon.setVisibility(GONE);
        attentionText.setText(R.string.jdfan_attentioned);
        attentionText.setTextColor(Color.parseColor("#8C8C8C"));
        // The followed style uses a drawable background and hides the icon, so no theme color
        // applies here.
        notAttentionLayout.setBackgroundResource(R.drawable.jdfan_has_followed_bg);
        // Only toasts after allowToastAgain, once per follow request, because the flag is set here.
        if (!toastShown) {
            toastShown = true;
            ViewUtils.showCenteredToast(getContext(), getContext().getString(R.string.jdfan_attentioned_toast));
        }
    }

    /**
     * 显示为未关注
     */
    private void showNotFollowed() {
        notAttentionLayout.setVisibility(VISIBLE);
        attentionText.setText(R.string.jdfan_attention);
        attentionText.setTextColor(Color.parseColor("#FFFFFF"));
        attentionIcon.setVisibility(VISIBLE);
        // A radius this large relative to the button height rounds its ends into a pill shape.
        final int radius = DPIUtil.getWidthByDesignValue720(100);
        GradientDrawable shape = new GradientDrawable();
        // Without a valid themeColor the page's default color (the layout's price color) is used.
        shape.setColor(Color.parseColor(ViewUtils.isHexColor(themeColor) ? themeColor : "#D388C9"));
        shape.setCornerRadius(radius);
        ViewUtils.setBackgroundCompat(notAttentionLayout, shape);
        // Same one-shot guard as showFollowed, with the canceled-follow message.
        if (!toastShown) {
            toastShown = true;
            ViewUtils.showCenteredToast(getContext(), getContext().getString(R.string.jdfan_attention_canceled_toast));
        }
    }

    /**
     * ImageView 设置色调
     *
     * @param view
     */
    private void tintIcon(ImageView view) {
        // Callers check themeColor before calling; SRC_ATOP keeps the icon's shape and replaces
        // its color.
        view.getDrawable().setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_ATOP);
    }

    public final void showNotFollowedTip() {
        // Only while the button shows not followed, i.e. status "1".
        if ("1".equals(followStatus)) {
            ViewUtils.showCenteredToast(getContext(), getContext().getString(R.string.goddess_has_not_followed));
        }
    }

    /**
     * 显示相似推荐的title
     */

    public final void showSimilarRecommend() {
        // 设置相似推荐标题的颜色
        recommendHeader.setVisibility(VISIBLE);  // 显示"相似推荐"的title
        // A valid theme gives a solid color; otherwise a horizontal two-color gradient is drawn
        // across the text.
        if (themeColor != null && ViewUtils.isHexColor(themeColor)) {
            similarRecommendView.setTextColor(Color.parseColor(themeColor));
        } else {
            // measure(0, 0) passes UNSPECIFIED for both sides so the text's own size is known
            // before layout, letting the gradient span its width at mid height.
            similarRecommendView.measure(0, 0);
            LinearGradient linearGradient = new LinearGradient(
                    0,
                    similarRecommendView.getMeasuredHeight() / 2,
                    similarRecommendView.getMeasuredWidth(),
                    similarRecommendView.getMeasuredHeight() / 2,
                    Color.parseColor("#DD8FCA"),
                    Color.parseColor("#BF8AD1"),
                    Shader.TileMode.CLAMP);
            // CLAMP repeats the end colors past the measured width.
            similarRecommendView.getPaint().setShader(linearGradient);
        }
    }

    public final void hideSimilarRecommend() {
        recommendHeader.setVisibility(GONE);
    }
}
