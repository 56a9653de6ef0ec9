package com.jd.lib.jdfan.view;

import android.view.View;

/**
 * Removes the ghost view first, then shows the real view again.
 */
final class DragImageAnimRunnableTwo implements Runnable {
    final DragImageAnimListenerTwo listener;

    DragImageAnimRunnableTwo(DragImageAnimListenerTwo listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.target.removeGhostView();
        listener.target.setVisibility(View.VISIBLE);
    }
}
