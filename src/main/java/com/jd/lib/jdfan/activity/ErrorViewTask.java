/*
 * Shows the loading-error view, with its retry button wired, only when the activity has not yet
 * marked its data as loaded.
 */
package com.jd.lib.jdfan.activity;

import android.view.View;

import com.jd.lib.jdfan.R;

final class ErrorViewTask implements Runnable {
    final SingleGoodDetailActivity activity;
    final View view;

    ErrorViewTask(SingleGoodDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        if (!this.activity.dataLoaded) {
            this.view
                    .findViewById(R.id.loading_error_but)
                    .setOnClickListener(new ErrorRetryClickListener(this));
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
