/*
 * Runs on the DragImageView's queue once its animation has ended: it first removes the view's
 * ghost view, then makes the view visible again.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

final class DragImageAnimRunnable implements Runnable {
    final DragImageAnimListener listener;

    DragImageAnimRunnable(DragImageAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.target.removeGhostView();
        listener.target.setVisibility(View.VISIBLE);
    }
}
