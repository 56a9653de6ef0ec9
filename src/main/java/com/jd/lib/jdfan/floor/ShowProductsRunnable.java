package com.jd.lib.jdfan.floor;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;

import java.util.List;

final class ShowProductsRunnable implements Runnable {
    final RequestListener listener;
    private final List<GoddessProductEntity> products;

    ShowProductsRunnable(RequestListener requestListener, List<GoddessProductEntity> products) {
        listener = requestListener;
        this.products = products;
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
        listener.presenter.productAdapter.appendProducts(products);
        listener.presenter.checkEnd();
    }
}
