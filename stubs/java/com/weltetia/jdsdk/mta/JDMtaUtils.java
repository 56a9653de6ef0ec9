// Stand-in for the host SDK's analytics: each call is only logged with its arguments.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class JDMtaUtils {

    private static final String TAG = "JDMtaUtils";

    private JDMtaUtils() {
    }

    /**
     * A click or exposure event.
     */
    public static void sendCommonData(Context context, String eventId, String eventParam, String arg3,
            String pageClassName, String pageParam, String arg6, String arg7, String pageId) {
        Log.i(TAG, "sendCommonData " + Arrays.asList(eventId, eventParam, arg3, pageClassName, pageParam, arg6,
                arg7, pageId));
    }

    /**
     * A click event of a page.
     */
    public static void onClickWithPageId(Context context, String eventId, String pageClassName, String eventParam,
            String pageParam, String pageId) {
        Log.i(TAG, "onClickWithPageId " + Arrays.asList(eventId, pageClassName, eventParam, pageParam, pageId));
    }

    /**
     * A page view.
     */
    public static void sendPagePv(Context context, String pageClassName, String pageParam, String pageId,
            String arg4) {
        Log.i(TAG, "sendPagePv " + Arrays.asList(pageClassName, pageParam, pageId, arg4));
    }
}
