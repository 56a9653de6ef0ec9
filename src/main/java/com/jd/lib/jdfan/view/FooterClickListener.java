/*
 * Forwards a click on the list footer to the footer view's retryListener, which is read at click
 * time; if it is null, nothing happens.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    final GoddessFooterView footerView;

    FooterClickListener(GoddessFooterView view) {
        this.footerView = view;
    }

    @Override
    public final void onClick(View view) {
        if (footerView.retryListener != null) {
            footerView.retryListener.onRetry();
        }
    }
}
