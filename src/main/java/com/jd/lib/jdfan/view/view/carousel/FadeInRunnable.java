/*
 * Raises the adapter view's shared progress toward 1 in steps of 0.125, applying each value before
 * stepping. Starting from 0, it applies 0, 0.125, … 1 over nine runs.
 */
package com.jd.lib.jdfan.view.view.carousel;

final class FadeInRunnable implements Runnable {
    final SwipeFlingAdapterView adapterView;

    FadeInRunnable(SwipeFlingAdapterView adapterView) {
        this.adapterView = adapterView;
    }

    public final void run() {
        this.adapterView.applyProgress(this.adapterView.progress);
        if (this.adapterView.progress < 1.0F) {
            this.adapterView.progress = (this.adapterView.progress + 0.125F);
            if (this.adapterView.progress > 1.0F) {
                this.adapterView.progress = 1.0F;
            }
            // The delay is duration / 30 in integer division, e.g. 10 ms for a duration of 300.
            this.adapterView.postDelayed(this, this.adapterView.duration / 30);
        }
    }
}
