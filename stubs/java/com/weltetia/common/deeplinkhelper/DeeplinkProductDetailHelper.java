// Stand-in for the host's product page: logs the call and starts an Intent naming the product (its skuId).
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class DeeplinkProductDetailHelper {

    private static final String TAG = "DeeplinkProductDetailHelper";

    /**
     * The action of the Intent this stand-in starts; its extras are the Bundle's ("skuId",
     * "personas").
     */
    private static final String ACTION_PRODUCT_DETAIL = "com.weltetia.productdetail";

    private DeeplinkProductDetailHelper() {
    }

    public static void startProductDetail(Context context, Bundle bundle) {
        Log.i(TAG, "startProductDetail skuId=" + bundle.getString("skuId") + " personas=" + bundle.getBoolean("personas"));
        Intent intent = new Intent(ACTION_PRODUCT_DETAIL);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no page handles " + intent);
        }
    }

    /**
     * Builds the product page's arguments.
     */
    public static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        private BundleBuilder(String skuId) {
            bundle.putString("skuId", skuId);
        }

        public static BundleBuilder from(String skuId) {
            return new BundleBuilder(skuId);
        }

        /**
         * Marks the opening as coming from a personalised recommendation.
         */
        public BundleBuilder personas() {
            bundle.putBoolean("personas", true);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
