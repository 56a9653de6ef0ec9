/*
 * Click listener whose onClick does nothing. GoddessVideoHolder sets it on the goods-count row so
 * that taps stop there.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.view.View;

final class GoodsNumberClickListener implements View.OnClickListener {

    final GoddessVideoHolder holder;

    GoodsNumberClickListener(GoddessVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // intentionally does nothing
    }

}
