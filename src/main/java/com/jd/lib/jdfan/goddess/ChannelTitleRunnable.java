/*
 * Shows the channel header, including any share info the listener attached, and does nothing when
 * no UI is attached by the time it runs.
 */
package com.jd.lib.jdfan.goddess;

import com.jd.lib.jdfan.entity.GoddessTitleEntity;

final class ChannelTitleRunnable implements Runnable {
    final ChannelFloorListener listener;
    final GoddessTitleEntity title;

    ChannelTitleRunnable(ChannelFloorListener listener, GoddessTitleEntity title) {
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
