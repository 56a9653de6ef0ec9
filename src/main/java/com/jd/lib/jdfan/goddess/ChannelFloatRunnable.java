/*
 * Shows the float layer parsed from the channel reply. ChannelFloorListener posts it only after
 * finding both a parsed entity and an attached UI.
 */
package com.jd.lib.jdfan.goddess;

import com.jd.lib.jdfan.entity.FloatEntity;

final class ChannelFloatRunnable implements Runnable {
    final ChannelFloorListener listener;
    final FloatEntity floatEntity;

    ChannelFloatRunnable(ChannelFloorListener listener, FloatEntity floatEntity) {
        this.listener = listener;
        this.floatEntity = floatEntity;
    }

    @Override
    public void run() {
        listener.presenter.getUI().showFloat(floatEntity);
    }
}
