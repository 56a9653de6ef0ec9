/*
 * Feeds the recommended goods and the image host to the adapter, even when the list is empty. The
 * header's similar-recommend section is shown only if at least one good exists.
 */
package com.jd.lib.jdfan.activity;

final class SingleGoodRefreshTask implements Runnable {
    final SingleGoodDetailActivity activity;

    SingleGoodRefreshTask(SingleGoodDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        if(this.activity.recommendGoods.size() > 0){
            this.activity.headerView.showSimilarRecommend();
        }
        this.activity.adapter.updateGoods(this.activity.recommendGoods,
                this.activity.imgHost);
    }
}
