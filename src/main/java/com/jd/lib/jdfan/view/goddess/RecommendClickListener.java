/*
 * Handles a click on a recommended goods cell. It opens the product detail page for the entity's
 * SKU when one is present, then records an analytics click every time. The position is the data
 * index given at bind time.
 */
package com.jd.lib.jdfan.view.goddess;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.jdfan.activity.SingleGoodDetailActivity;
import com.jd.lib.jdfan.entity.RecommendGoodsEntity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class RecommendClickListener implements View.OnClickListener {
    final RecommendGoodsEntity entity;
    final int position;
    final RecommendAdapter adapter;

    RecommendClickListener(RecommendAdapter recommendadapter, RecommendGoodsEntity recommendgoodsentity,
                           int position) {
        super();
        adapter = recommendadapter;
        entity = recommendgoodsentity;
        this.position = position;
    }

    public void onClick(View view) {
        // Any exception while starting the detail page is printed and not rethrown, so the
        // analytics call still runs.
        try {
            if (!TextUtils.isEmpty(entity.skuId)) {

                DeeplinkProductDetailHelper.startProductDetail(adapter.context, DeeplinkProductDetailHelper.BundleBuilder.from(entity.skuId).personas().build());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Example: id 7, position 2 and skuId 100 give the label 7_2_100.
        String label = entity.id + "_" + position + "_" + entity.skuId;
        JDMtaUtils.onClickWithPageId(adapter.context, "GoddessStyle_DetailRecommend", SingleGoodDetailActivity.class.getSimpleName(), label, adapter.source, "GoddessStyle_Detail");
    }
}
