package com.jd.lib.jdfan.view;

/**
 * Runs after login. It sets followAfterLogin so the success path marks followStatus "2".
 */
final class SingleGoodDetailLoginRunnable implements Runnable {
    final SingleGoodDetailAttentionClickListener clickListener;

    SingleGoodDetailLoginRunnable(SingleGoodDetailAttentionClickListener clickListener) {
this.clickListener = clickListener;
    }

    @Override
    public final void run() {
this.clickListener.headerView.followAfterLogin = true;
this.clickListener.headerView.follow();
        
    }
}
