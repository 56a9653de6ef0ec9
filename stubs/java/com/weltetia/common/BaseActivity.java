// Stand-in for the host SDK's base Activity: main-thread posting, the per-activity request queue, the status-bar flag and the title-bar back.
package com.weltetia.common;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class BaseActivity extends Activity {

    /**
     * Asks for a transparent status bar; read once the content is set (onPostCreate), so it may be
     * set before or after super.onCreate.
     */
    protected boolean statusBarTransparentEnable;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private HttpGroup httpGroup;

    private String pageId;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isStatusBarTintEnable()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * True when the content is drawn under a transparent status bar, so callers add the status
     * bar's height to their top offsets.
     */
    public boolean isStatusBarTintEnable() {
        return statusBarTransparentEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * The analytics page id of this page.
     */
    protected void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * The title bar's back button: closes the page.
     */
    protected void onTitleBack() {
        finish();
    }

    /**
     * Runs the task on the main thread.
     */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Runs the task on the main thread after delayMs milliseconds.
     */
    public void post(Runnable runnable, int delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    /**
     * This page's request queue, created on first use.
     */
    public HttpGroup getHttpGroupaAsynPool() {
        if (httpGroup == null) {
            httpGroup = new HttpGroup();
        }
        return httpGroup;
    }
}
