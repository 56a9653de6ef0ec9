/*
 * Shows the channel floors, or posts ChannelErrorRunnable when none came back. The empty check
 * uses rawFloors, the list as parsed, while the UI gets floors, the copy with null entries
 * dropped. So a list holding only nulls still reaches showFloors, as an empty list.
 */
package com.jd.lib.jdfan.goddess;

import java.util.List;

final class ChannelFloorsRunnable implements Runnable {
    final ChannelFloorListener listener;
    final List rawFloors;
    final List floors;

    ChannelFloorsRunnable(ChannelFloorListener listener, List rawFloors, List floors) {
        this.listener = listener;
        this.rawFloors = rawFloors;
        this.floors = floors;
    }

    @Override
    public void run() {
        if (rawFloors.size() > 0) {
            if (listener.presenter.getUI() != null) {
                listener.presenter.getUI().showFloors(floors);
            }
        } else {
            if (listener.presenter.getUI() != null) {
                listener.presenter.activity.post(new ChannelErrorRunnable(listener.presenter));
            }
        }
    }
}
