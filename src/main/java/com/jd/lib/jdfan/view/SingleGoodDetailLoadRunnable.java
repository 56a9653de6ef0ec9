package com.jd.lib.jdfan.view;

final class SingleGoodDetailLoadRunnable implements Runnable {
    final SingleGoodDetailHttpListener listener;

    SingleGoodDetailLoadRunnable(SingleGoodDetailHttpListener listener) {
this.listener = listener;
    }

    @Override
    public final void run() {
// These two always run. followAfterLogin additionally sets followStatus "2" and is then cleared, so
// it applies once.
this.listener.headerView.allowToastAgain();
this.listener.headerView.toggleFollow();
if (this.listener.headerView.followAfterLogin) {
    this.listener.headerView.followStatus = "2";
    this.listener.headerView.showFollowed();
    this.listener.headerView.followAfterLogin = false;
}
    }
}
