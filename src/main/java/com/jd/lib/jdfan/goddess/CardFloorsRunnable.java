/*
 * Hands the parsed floors to the UI. When the list is empty it posts a CardErrorRunnable, so the
 * error view appears instead. CardLandingListener always builds a list of exactly one floor, so
 * from that caller the floors branch is taken.
 */
package com.jd.lib.jdfan.goddess;

import java.util.List;

final class CardFloorsRunnable implements Runnable {
    final CardLandingListener listener;
    final List floors;

    CardFloorsRunnable(CardLandingListener listener, List floors) {
        this.listener = listener;
        this.floors = floors;
    }

    @Override
    public void run() {
        if (floors.size() > 0) {
            if (listener.presenter.getUI() != null) {
                listener.presenter.getUI().showFloors(floors);
            }
        } else {
            if (listener.presenter.getUI() != null) {
                listener.presenter.activity.post(new CardErrorRunnable(listener.presenter));
            }
        }
    }
}
