package com.jd.lib.jdfan.goddess;

/**
 * Shows the error view. It is posted only after its caller found a UI attached, and checks again
 * when it runs, since the page may have closed by then.
 */
final class ChannelErrorRunnable implements Runnable {
    final ChannelFloorPresenter presenter;

    ChannelErrorRunnable(ChannelFloorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.getUI() != null) {
            presenter.getUI().showError();
        }
    }
}
