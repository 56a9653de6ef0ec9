/*
 * On a click, hides the error view held by its ErrorViewTask and has the activity call loadDetail
 * again.
 */
package com.jd.lib.jdfan.activity;

import android.view.View;

final class ErrorRetryClickListener implements View.OnClickListener {
    final ErrorViewTask holder;

    ErrorRetryClickListener(ErrorViewTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.view.setVisibility(View.GONE);
        this.holder.activity.loadDetail();
    }
}
