package com.jd.lib.jdfan.floor;

import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;

final class ShowProductsRunnable implements Runnable {
    final RequestListener listener;

    ShowProductsRunnable(RequestListener requestListener) {
        listener = requestListener;
    }

    @Override
    public final void run() {
        GoddessProductAdapter goddessProductAdapter = listener.presenter.productAdapter;
        int intValue = listener.presenter.maxSum;
        // The adapter's maxItems follows maxSum. Appending before checkEnd means the count
        // includes this page.
        if (intValue != 0) {
            goddessProductAdapter.maxItems = intValue;
        }
        listener.presenter.productAdapter.appendProducts(listener.presenter.products);
        listener.presenter.checkEnd();
    }
}
