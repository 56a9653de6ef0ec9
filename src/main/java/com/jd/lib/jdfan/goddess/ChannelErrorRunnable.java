package com.jd.lib.jdfan.goddess;

/**
 * Shows the error view. It is posted only after its caller found a UI attached.
 */
final class ChannelErrorRunnable implements Runnable {
    final ChannelFloorPresenter presenter;

    ChannelErrorRunnable(ChannelFloorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.getUI().showError();
    }
}
