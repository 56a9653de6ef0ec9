/*
 * Shows the details of one item: a header view, a two-column grid of recommended items, and back,
 * share, collect and view-detail controls. onCreate reads id, contentType and channelId from the
 * intent, builds the views and calls loadDetail, which queues a request with a
 * SingleGoodDetailCallback. The static helpers parseDetail, markDataLoaded, showLoadingError and
 * resetCollecting change the activity's state from outside it. parseDetail and showLoadingError do
 * their view work by posting tasks to the activity. The collect button sends a storeContent
 * request, and the collecting flag blocks further taps until it is cleared. Recommendation
 * exposures are counted per adapter position in exposureCounts, joined into one report on each
 * pause, then cleared.
 */
package com.jd.lib.jdfan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.RecommendGoodsEntity;
import com.jd.lib.jdfan.entity.SingleGoodDetailRecommendItemExposureModel;
import com.jd.lib.jdfan.view.SingleGoodDetailHeaderView;
import com.jd.lib.jdfan.view.goddess.RecommendAdapter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cps.CpsUnplGenerateInteractor;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SingleGoodDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;

    TextView starText;
    ImageView starIcon;
    ImageView shareButton;

    LinearLayout starLayout;
    private View shadowView;

    private PullToRefreshRecyclerView refreshView;
    RecommendAdapter adapter;
    GridLayoutManager gridLayoutManager;

    String imgHost;

    SingleGoodDetailHeaderView headerView;

    //头部数据
    private String goodsId;

    /**
     * Read when the share button is tapped, so it must be set by then; getUrl is called on it.
     */
    ShareInfo shareInfo;

    //商品id
    String contentId;
    //渠道id
    String subChannelId;
    //收藏 1 取消收藏 0
    int operateMode = 0;
    //是否在处理收藏
    boolean collecting = false;

    //查看详情相关数据
    String skuId;
    String sourceId;
    String extraParam;
    int cpsType;

    //底部行
    LinearLayout bottomBar;
    TextView goDetailText;

    String likeNum;

    String themeColor;

    // 屏幕上可见的Item位置
    List<Integer> visibleItems = new ArrayList<>();
    // 推荐列表
    List<RecommendGoodsEntity> recommendGoods;

    // 曝光次数统计
    Map<Integer, Integer> exposureCounts = new HashMap<>();

    // 1 hides the star layout
    int hiddenStore;
    // 数据是否已经加载完毕
    boolean dataLoaded = false;
    // 是否已暂停过
    private boolean paused = false;
    // sub position for the header labels; -1 keeps theirs
    int subPosition = -1;
    /**
     * The default when the intent has no contentType extra.
     */
    private String contentType = "2";

    /**
     * Starts empty, but onCreate overwrites it with the intent extra, which is null when absent.
     */
    String channelId = "";

    // 收藏请求结束后重置收藏状态
    static boolean resetCollecting(SingleGoodDetailActivity activity) {
        // Always returns false. Clearing the flag lets the next star tap send a new request.
        activity.collecting = false;
        return false;
    }

    // 返回 positions 中不在 excluded 里的位置，excluded 为空时返回 null
    static ArrayList subtractPositions(List positions, List excluded) {
        // Returns positions minus excluded, in order. For [1, 2, 3] minus [2], the result is [1,
        // 3]. Only a null excluded gives null; an empty one gives a copy of positions.
        ArrayList result;
        if (excluded == null) {
            result = null;
        } else {
            result = new ArrayList<>();
            for (Integer position : (List<Integer>) positions) {
                if (!excluded.contains(position)) {
                    result.add(position);
                }
            }
        }
        return result;
    }

    // 刷新头部数据，并解析相似推荐列表
    static void parseDetail(SingleGoodDetailActivity activity, JDJSONObject detail, JDJSONObject authorJumpObject) {
        // The header task is posted first. recommendGoods is replaced and a refresh is posted only
        // when similarRecommend is present; otherwise the earlier list stays.
        activity.post(new SingleGoodDataTask(activity, detail, authorJumpObject));
        JDJSONArray jsonArray = detail.getJSONArray("similarRecommend");
        if (jsonArray != null) {
            activity.recommendGoods = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JDJSONObject jsonObject = jsonArray.getJSONObject(i);
                RecommendGoodsEntity entity = new RecommendGoodsEntity(jsonObject);
                activity.recommendGoods.add(entity);
            }
            activity.post(new SingleGoodRefreshTask(activity));
        }
    }

    static boolean markDataLoaded(SingleGoodDetailActivity activity) {
        // Always returns true after setting the flag.
        activity.dataLoaded = true;
        return true;
    }

    // 显示加载失败提示
    static void showLoadingError(SingleGoodDetailActivity activity) {
        // The view is looked up here and handed to the posted ErrorViewTask.
        View view = activity.findViewById(R.id.loading_error_tips_layout);
        activity.post(new ErrorViewTask(activity, view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarTransparentEnable = true;
        setContentView(R.layout.goddess_single_good_detail);

        //接收数据
        Intent intent = getIntent();
        // The defaults for contentType and channelId stay in place when there is no intent.
        if (intent != null) {
            this.goodsId = intent.getStringExtra("id");
            if(intent.hasExtra("contentType")) {
                contentType = intent.getStringExtra("contentType");
            }
            channelId = intent.getStringExtra("channelId");
        }

        setPageId("GoddessStyle_Detail");

        backButton = (ImageView) findViewById(R.id.iv_back);
        starText = (TextView) findViewById(R.id.tv_star);
        starIcon = (ImageView) findViewById(R.id.iv_star_icon);
        shareButton = (ImageView) findViewById(R.id.iv_share_btn);
        starLayout = (LinearLayout) findViewById(R.id.ll_star);
        goDetailText = (TextView) findViewById(R.id.tv_go_detail);
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);

        shadowView = findViewById(R.id.view_shadow);
        // The shadow is the status bar height plus DPIUtil.dip2px(10) tall. For example, a 72 px
        // status bar and 30 px from dip2px give 102 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                UnStatusBarTintUtil.getStatusBarHeight(this)+ DPIUtil.dip2px(10));
        shadowView.setLayoutParams(params);

        goDetailText.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The adapter receives this page's channelId, which may be null.
        adapter = new RecommendAdapter(this, channelId);

        headerView = new SingleGoodDetailHeaderView(this);
        headerView.hideSimilarRecommend();

        adapter.setHeaderView(headerView);

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);

        // Two columns, with the header as adapter position 0.
        gridLayoutManager = new GridLayoutManager(this, 2);

        refreshView.getRefreshableView().setLayoutManager(gridLayoutManager);
        refreshView.getRefreshableView().setAdapter(adapter);

        refreshView.getRefreshableView().addOnScrollListener(new SingleGoodScrollListener(this));

        backButton.setOnClickListener(this);

        loadDetail();
    }

    final void loadDetail() {
        // Each request sends the fixed values bId "10" and subPosition "55", plus the item id and
        // channel taken from the intent.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("jdDiscoveryNiceGoodsDetail");
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setOnTouchEvent(true);
        httpSetting.setUseFastJsonParser(true);

        httpSetting.putJsonParam("bId", "10");
        httpSetting.putJsonParam("subPosition", "55");
        httpSetting.putJsonParam("id", goodsId);
        httpSetting.putJsonParam("channelId", channelId);
        // The callback holds this activity, so the response can reach its fields.
        httpSetting.setListener(new SingleGoodDetailCallback(this));

        getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_share_btn) {
            // 分享
            ShareUtil.panel(SingleGoodDetailActivity.this, shareInfo);
            // The share label is the share URL and the item id joined by an underscore.
            JDMtaUtils.sendCommonData(this, "GoddessStyle_DetailShare", shareInfo.getUrl() + "_" + goodsId, "",
                    SingleGoodDetailActivity.class.getName(), channelId, "", "", "GoddessStyle_Detail");
        } else if (viewId == R.id.iv_back) {
            onTitleBack();
        } else if (v.getId() == R.id.ll_star) {
            // Taps are ignored while a collect request is pending. If the user is not logged in,
            // the login helper gets SingleGoodCollectTask to run.
            if(!collecting) {
                if (LoginUserBase.hasLogin()) {
                    collect();
                } else {
                    SingleGoodCollectTask task = new SingleGoodCollectTask(this);
                    LoginUserHelper.getInstance().executeLoginRunnable(SingleGoodDetailActivity.this, task);
                }
            }
            // The click is tracked even when no request is sent.
            JDMtaUtils.onClickWithPageId(SingleGoodDetailActivity.this, "GoddessStyle_DetailCollect", this.getClass().getSimpleName(), null, channelId, "GoddessStyle_Detail");
        } else if(R.id.tv_go_detail == v.getId()) {
            try {
                // Nothing opens when skuId is empty. Any exception from the two calls is printed
                // and swallowed, so the tracking below still runs.
                if(!TextUtils.isEmpty(skuId)) {
                    CpsUnplGenerateInteractor.getData(skuId, sourceId, extraParam, subChannelId, contentId, cpsType, "nvshenfan");
                    DeeplinkProductDetailHelper.startProductDetail(this, DeeplinkProductDetailHelper.BundleBuilder.from(skuId).personas().build() );
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            //"GoddessStyle_DetailLook" 详情页- 查看详情
            String extend = contentId + "_" + skuId;
            JDMtaUtils.onClickWithPageId(SingleGoodDetailActivity.this, "GoddessStyle_DetailLook", this.getClass().getSimpleName(), extend, channelId, "GoddessStyle_Detail");
        }
    }

    final void collect() {
        // Set before the request, so double taps cannot send twice; resetCollecting clears it.
        collecting = true;

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("storeContent");
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setEffect(0);
        httpSetting.setOnTouchEvent(false);
        httpSetting.setUseFastJsonParser(true);

        // The operate value is the opposite of operateMode: 0 sends 1 and 1 sends 0. Any other
        // value sends no operate.
        if(operateMode == 0) {
            httpSetting.putJsonParam("operate", 1);
        } else if(operateMode == 1) {
            httpSetting.putJsonParam("operate", 0);
        }

        httpSetting.putJsonParam("subChannelId", subChannelId);
        httpSetting.putJsonParam("contentId", contentId);
        httpSetting.putJsonParam("bId", "10");
        // contentType is sent only when it is not null.
        if(contentType != null) {
            httpSetting.putJsonParam("contentType", contentType);
        }

        httpSetting.setListener(new StarCallback(this));

        getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the next onResume count the items on screen as a new exposure.
        paused = true;
        Set<Map.Entry<Integer, Integer>> entrys = exposureCounts.entrySet();
        List<SingleGoodDetailRecommendItemExposureModel> data = new ArrayList<>();
        if(entrys != null) {
            for(Map.Entry<Integer, Integer> entry : entrys) {
                if(entry != null) {
                    // 位置从header之后的第一项开始，因此需要减一
                    int pos = entry.getKey() - 1;
                    int time = entry.getValue();
                    String id = null;
                    if(recommendGoods != null) {
                        id = this.recommendGoods.get(pos).id;
                    }
                    data.add(new SingleGoodDetailRecommendItemExposureModel(id, pos, time));
                } else {
                    // A null entry ends onPause here, with no report and the counts left in place.
                    return;
                }
            }
        }

        StringBuilder position = new StringBuilder();
        // This local contentId hides the field of the same name inside onPause.
        StringBuilder contentId = new StringBuilder();
        StringBuilder exposureTimes = new StringBuilder();

        // Each field is joined with "#". For models (0, a, 2) and (3, b, 1), the label is
        // "0#3_a#b_2#1".
        for(int i = 0; i < data.size(); i++) {
            SingleGoodDetailRecommendItemExposureModel model = data.get(i);
            if(i != 0) {
                position.append("#");
                contentId.append("#");
                exposureTimes.append("#");
            }
            contentId.append(model.getContentId());
            position.append(model.getPosition());
            exposureTimes.append(model.getExposureTimes());
        }

        //"GoddessStyle_RecommendExpo" 品牌内推-推荐曝光
        JDMtaUtils.sendCommonData(this, "GoddessStyle_RecommendExpo", position + "_" + contentId + "_" + exposureTimes, "",
                SingleGoodDetailActivity.class.getSimpleName(), channelId, "", "", "GoddessStyle_Detail");
        // Cleared, so the next report holds only the counts made after this one.
        exposureCounts.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Nothing is counted on the first resume. After a pause, each visible non-header position
        // gains one: visible [0, 1, 2] over an empty map gives {1: 1, 2: 1}.
        if(paused) {
            if(visibleItems != null && visibleItems.size() > 0) {
                for(int i = 0; i < visibleItems.size(); i++) {
                    // header项
                    int pos = visibleItems.get(i);
                    if(pos != 0) {
                        if(exposureCounts.containsKey(pos)) {
                            int times = exposureCounts.get(pos) + 1;
                            exposureCounts.put(pos, times);
                        } else {
                            exposureCounts.put(pos, 1);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The header's request is cancelled on both stop and destroy.
        if(headerView != null) {
            headerView.cancelRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(headerView != null) {
            headerView.cancelRequest();
        }
    }

    public String getPageParam() {
        // Uses the shared Constants.channelId, not this page's field, in the form
        // channel_goodsId_contentType.
        return Constants.channelId + "_" + goodsId + "_" + contentType;
    }
}
