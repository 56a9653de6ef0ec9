/*
 * Runs after a failed request and shows a short toast, but only when the presenter's page is not
 * 1: code "1" or "-1" shows the system-error text, "14" shows the retry text, and any other code
 * shows nothing.
 */
package com.jd.lib.jdfan.floor;

import android.widget.Toast;

import com.jd.lib.jdfan.R;
import com.weltetia.jdsdk.widget.JDToast;

final class ErrorToastRunnable implements Runnable {
    final RequestListener listener;
    final String code;

    ErrorToastRunnable(RequestListener requestListener, String code) {
        listener = requestListener;
        this.code = code;
    }

    @Override
    public final void run() {
        if (listener.presenter.page != 1) {
            if ("1".equals(code) || "-1".equals(code)) {
                JDToast.makeText(listener.presenter.activity, R.string.goddess_system_error, Toast.LENGTH_SHORT).show();
            }
            if ("14".equals(code)) {
                JDToast.makeText(listener.presenter.activity, R.string.goddess_retry, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
