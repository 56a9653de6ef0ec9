// Stand-in for the host's share panel: logs the call and starts an ACTION_SEND chooser with the share's url and title.
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.weltetia.common.entity.ShareInfo;

public final class ShareUtil {

    private static final String TAG = "ShareUtil";

    private ShareUtil() {
    }

    public static void panel(Activity activity, ShareInfo shareInfo) {
        if (shareInfo == null) {
            Log.w(TAG, "panel shareInfo=null: nothing to share");
            return;
        }
        Log.i(TAG, "panel url=" + shareInfo.getUrl() + " title=" + shareInfo.getTitle());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, shareInfo.getUrl());
        try {
            activity.startActivity(Intent.createChooser(send, shareInfo.getTitle()));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no share target for " + send);
        }
    }
}
