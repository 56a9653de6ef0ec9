package com.jd.lib.jdfan.goddess;

/**
 * Shows the error view. Callers post it only after finding a UI attached, and run() checks again,
 * since the page may have closed before it runs.
 */
final class CardErrorRunnable implements Runnable {
    final CardLandingPresenter presenter;

    CardErrorRunnable(CardLandingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.getUI() != null) {
            presenter.getUI().showError();
        }
    }
}
