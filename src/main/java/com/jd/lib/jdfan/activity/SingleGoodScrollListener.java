/*
 * Counts item exposures on the detail grid. After each scroll it lists the visible adapter
 * positions and passes them, with the previous snapshot in visibleItems, to subtractPositions. It
 * adds one to the exposureCounts entry of each position returned, then stores the current
 * positions as the new snapshot. Nothing is counted while gridLayoutManager or visibleItems is
 * null.
 */
package com.jd.lib.jdfan.activity;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

final class SingleGoodScrollListener extends RecyclerView.OnScrollListener {
    final SingleGoodDetailActivity activity;

    SingleGoodScrollListener(SingleGoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if(activity.gridLayoutManager != null){
            // 获取可视的第一个view
            int firstItemPosition = activity.gridLayoutManager.findFirstVisibleItemPosition();
            // 获取可视的最后一个view
            int lastItemPosition = activity.gridLayoutManager.findLastVisibleItemPosition();
            // Positions run inclusively from first to last: first 3 and last 8 give a count of 6
            // and the list 3 to 8. With no visible children, both finders return
            // RecyclerView.NO_POSITION (-1), giving the single entry -1.
            int itemCount = lastItemPosition - firstItemPosition + 1;

            ArrayList lstVisibleItems = new ArrayList(itemCount);
            // 这样就拿到了曝光的view
            for (int i = firstItemPosition; i < firstItemPosition + itemCount; i++ ) {
                lstVisibleItems.add(i);
            }
            if(activity.visibleItems != null){
                //找出新增的view
                ArrayList newVisibleItems = SingleGoodDetailActivity.subtractPositions(lstVisibleItems, activity.visibleItems);
                if(newVisibleItems != null){
                    for (int i = 0; i < newVisibleItems.size(); i++){
                        int key = ((Integer)newVisibleItems.get(i)).intValue();
                        if(key == 0){
                            //第一个是头部view
                            continue;
                        }
                        // A position not yet in the map starts at 1, and one already at 2 becomes
                        // 3.
                        int exposureCount = 1;
                        if(activity.exposureCounts.containsKey(key)){
                            // 如果包含，就曝光的数量加1
                            exposureCount = activity.exposureCounts.get(key);
                            exposureCount = exposureCount + 1;
                        }
                        activity.exposureCounts.put(key, exposureCount);//加入或更新
                    }
                    // The snapshot is replaced only when subtractPositions returns non-null; a null
                    // keeps the old snapshot for the next diff.
                    activity.visibleItems.clear();
                    activity.visibleItems.addAll(lstVisibleItems);
                }
            }
            // addAll copied the elements into the snapshot, so clearing this local list leaves
            // visibleItems intact.
            lstVisibleItems.clear();
        }
    }
}
