// Stand-in for the host's affiliate (CPS) tracking: the call is only logged with its arguments.
package com.weltetia.common.cps;

import android.util.Log;

import java.util.Arrays;

public final class CpsUnplGenerateInteractor {

    private static final String TAG = "CpsUnplGenerateInteractor";

    private CpsUnplGenerateInteractor() {
    }

    public static void getData(String skuId, String cpsChannel, String cpsSource, String cpsPromotionContent,
            String cpsExtra, int cpsType, String source) {
        Log.i(TAG, "getData " + Arrays.asList(skuId, cpsChannel, cpsSource, cpsPromotionContent, cpsExtra, cpsType,
                source));
    }
}
