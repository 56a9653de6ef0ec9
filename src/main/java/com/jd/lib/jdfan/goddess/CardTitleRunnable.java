/*
 * Shows the header built by CardLandingListener, and skips the call when no UI is attached by the
 * time it runs.
 */
package com.jd.lib.jdfan.goddess;

import com.jd.lib.jdfan.entity.GoddessTitleEntity;

final class CardTitleRunnable implements Runnable {
    final CardLandingListener listener;
    final GoddessTitleEntity title;

    CardTitleRunnable(CardLandingListener listener, GoddessTitleEntity title) {
        this.listener = listener;
        this.title = title;
    }

    @Override
    public void run() {
        if (listener.presenter.getUI() != null) {
            listener.presenter.getUI().showTitle(title);
        }
    }
}
