/*
 * Runnable holding one detail activity that calls its collect method on whichever thread runs it,
 * and keeps no other state.
 */
package com.jd.lib.jdfan.activity;

/**
 * Runs collect on the activity once the login flow has signed the user in.
 */
final class SingleGoodCollectTask implements Runnable {
    final SingleGoodDetailActivity activity;

    SingleGoodCollectTask(SingleGoodDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        this.activity.collect();
    }
}
