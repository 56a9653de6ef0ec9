/*
 * Drives one tab's paged product grid. bind must run first to take the RecyclerView, back-to-top
 * button and footer from the layout and attach the listeners; setup then installs a new product
 * adapter and requests the first page. Each loadPage sends one request, and its RequestListener
 * writes the returned page, offSet, moduleNum and limits back into these package-private fields
 * and posts the UI changes as runnables. The loading and refreshing flags and the page counter
 * decide when the scroll listener may fetch more and when paging ends.
 */
package com.jd.lib.jdfan.floor;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.common.GoddessMaiDianCtrl;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.entity.GoddessTabEntity;
import com.jd.lib.jdfan.entity.GoddessTabTopEntity;
import com.jd.lib.jdfan.view.GoddessFooterView;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.jd.lib.jdfan.view.view.ProductGridLayout;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.List;

public final class GoddessFloorPresenter {
    BaseActivity activity;
    SimpleDraweeView backTopButton;
    GoddessFooterView footerView;
    GoddessTabEntity tab;
    GoddessTabTopEntity tabTop;
    List<GoddessProductEntity> products;
    GoddessProductAdapter productAdapter;
    private String sessionId;
    private ProductGridLayout gridLayout;
    RecyclerView recyclerView;
    /**
     * page stays -1 until a response arrives; while it is -1, loadPage sends no page, offSet or
     * moduleNum, so the request asks for the first page.
     */
    int page = -1;
    /**
     * These are default paging limits; a response with a non-zero maxPages or maxSum replaces
     * them.
     */
    int maxPages = 20;
    int maxSum = 300;
    String offSet;
    int moduleNum;
    private GoddessConfigEntity config;
    private int tabType;
    /**
     * loading is true from loadPage until RequestListener gets a response or an error, and while
     * it is true the scroll listener starts no other page.
     */
    boolean loading;
    /**
     * When refreshing is true, the next loadPage sets page back to -1 and clears the adapter
     * before it adds the paging parameters, then clears the flag.
     */
    boolean refreshing;
    private boolean exposureEnabled;
    private HttpRequest request;

    public GoddessFloorPresenter(BaseActivity baseActivity, String sessionId) {
        activity = baseActivity;
        this.sessionId = sessionId;
    }

    public final void bind(ProductGridLayout productGridLayout) {
        gridLayout = productGridLayout;
        backTopButton = productGridLayout.getBottomButton();
        recyclerView = gridLayout.getRecyclerView();
        if (footerView == null) {
            footerView = new GoddessFooterView(activity);
        }
        footerView.setRetryListener(new FooterRetryListener(this));
        recyclerView.addOnScrollListener(new FloorScrollListener(this));
        backTopButton.setOnClickListener(new BackTopClickListener(this));
    }

    public final void setup(GoddessTabEntity goddessTabEntity, int tabType, boolean exposureEnabled, GoddessConfigEntity goddessConfigEntity, GoddessTabTopEntity goddessTabTopEntity) {
        tab = goddessTabEntity;
        // A null config keeps the previous one in the field, but the new adapter still gets the
        // argument as passed.
        if (goddessConfigEntity != null) {
            config = goddessConfigEntity;
        }
        tabTop = goddessTabTopEntity;
        productAdapter = new GoddessProductAdapter(activity, tabType, goddessTabEntity.title, goddessTabEntity.id, goddessConfigEntity);
        productAdapter.setExposureEnabled(exposureEnabled);
        this.tabType = tabType;
        productAdapter.setFooterView(footerView);
        recyclerView.setAdapter(productAdapter);
        // This must come after productAdapter is created, because checkEnd inside loadPage reads
        // the adapter's item count.
        loadPage(goddessTabEntity);
    }

    public final void loadPage(GoddessTabEntity tab) {
        // Nothing is sent for a null tab or once checkEnd reports the end, and in that case
        // checkEnd also switches the footer to its complete state.
        if (tab != null && !checkEnd()) {
            loading = true;
            if (request != null) {
                request.stop();
            }
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("templateList");
            httpSetting.putJsonParam("templateId", tab.templateId);
            httpSetting.putJsonParam("pTabId", tab.id);
            httpSetting.putJsonParam("isTop", "true");
            httpSetting.putJsonParam("sessionId", sessionId);
            httpSetting.putJsonParam("chi", Constants.channelId);
            // innerLink is sent only for tab type 0, and only when tab-top data was given.
            if (tabTop != null && tabType == 0) {
                httpSetting.putJsonParam("innerLink", tabTop.innerLink);
            }
            if (refreshing) {
                page = -1;
                productAdapter.clearProducts();
                refreshing = false;
            }
            // page >= 0 means a response has already come in, so its cursor (page, offSet,
            // moduleNum) is sent back and setEffect(0) is applied; the first request sends none of
            // these.
            if (page >= 0) {
                httpSetting.putJsonParam("page", page);
                httpSetting.putJsonParam("offSet", offSet);
                httpSetting.putJsonParam("moduleNum", moduleNum);
                httpSetting.setEffect(0);
            }
            httpSetting.setHost(Configuration.getPortalHost());
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new RequestListener(this));
            request = activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    /**
     * Ends once page passes maxPages or the adapter holds maxSum items or more. With the defaults
     * that is page 21 or 300 items. Shows the end footer as a side effect.
     */
    public final boolean checkEnd() {
        if (page <= maxPages && productAdapter.getDataCount() < maxSum) {
            return false;
        }
        showEnd();
        return true;
    }

    final void showEnd() {
        footerView.setState(Constants.GOODDSS_FOOTER_STATE_COMPLETE);
    }

    /**
     * Skipped when nothing is visible (first position -1); a visible footer is left out.
     */
    public final void reportExposure() {
        if (recyclerView != null && productAdapter != null) {
            // Adapter positions index the adapter's list, which keeps every page loaded so far.
            List<GoddessProductEntity> products = productAdapter.getProducts();
            int firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int lastVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (products != null && firstVisibleItem >= 0) {
                // The footer's position, just past the products, holds no product.
                lastVisibleItemPosition = Math.min(lastVisibleItemPosition, products.size() - 1);
                while (firstVisibleItem <= lastVisibleItemPosition) {
                    GoddessProductEntity goddessProductEntity = products.get(firstVisibleItem);
                    // Each exposure is keyed by the tab as id and title joined by "_", so tab id 7
                    // with title "New" gives "7_New".
                    GoddessMaiDianCtrl.getInstance().putProductExpo(goddessProductEntity.id, goddessProductEntity.impr, tab.id + "_" + tab.title);
                    firstVisibleItem++;
                }
            }
        }
    }

    /**
     * This turns exposure on for both the presenter and the current adapter, so setup must have
     * run first.
     */
    public final void enableExposure() {
        exposureEnabled = true;
        productAdapter.setExposureEnabled(true);
    }
}
