/*
 * Appends one parsed page of products to the adapter after copying a non-zero maxSum into the
 * adapter's maxItems, then runs checkEnd so the footer shows completion once a limit is reached.
 */
package com.jd.lib.jdfan.floor;

import com.jd.lib.jdfan.entity.GoddessProductEntity;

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
        if (listener.presenter.maxSum != 0) {
            listener.presenter.productAdapter.maxItems = listener.presenter.maxSum;
        }
        listener.presenter.productAdapter.appendProducts(products);
        listener.presenter.checkEnd();
    }
}
