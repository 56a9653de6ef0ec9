package com.jd.lib.jdfan.activity;

/**
 * Posted wrapper that calls collect on the activity when it runs.
 */
final class SingleGoodLoadTask implements Runnable {
    final SingleGoodDetailActivity activity;

    SingleGoodLoadTask(SingleGoodDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        this.activity.collect();
    }
}
