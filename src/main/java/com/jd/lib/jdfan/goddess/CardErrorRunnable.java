package com.jd.lib.jdfan.goddess;

/**
 * Shows the error view. Callers post it only after finding a UI attached, and run() does not check
 * again.
 */
final class CardErrorRunnable implements Runnable {
    final CardLandingPresenter presenter;

    CardErrorRunnable(CardLandingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.getUI().showError();
    }
}
