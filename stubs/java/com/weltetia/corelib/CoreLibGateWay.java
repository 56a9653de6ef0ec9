// Stand-in for the host core library's initialisation: the call is only logged.
package com.weltetia.corelib;

import android.util.Log;

public final class CoreLibGateWay {

    private static final String TAG = "CoreLibGateWay";

    private CoreLibGateWay() {
    }

    public static void init(boolean flag) {
        Log.i(TAG, "init " + flag);
    }
}
