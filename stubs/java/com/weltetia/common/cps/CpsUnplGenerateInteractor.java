// Stand-in for the host's affiliate (CPS) tracking: the call is only logged with its arguments.
package com.weltetia.common.cps;

import android.util.Log;

import java.util.Arrays;

public final class CpsUnplGenerateInteractor {

    private static final String TAG = "CpsUnplGenerateInteractor";

    private CpsUnplGenerateInteractor() {
    }

    public static void getData(String skuId, String arg1, String arg2, String arg3, String arg4, int cpsType,
            String source) {
        Log.i(TAG, "getData " + Arrays.asList(skuId, arg1, arg2, arg3, arg4, cpsType, source));
    }
}
