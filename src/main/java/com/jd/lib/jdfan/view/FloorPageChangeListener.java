/*
 * Reacts to page changes in the floor's pager. It reports product exposure and tells the pager
 * adapter which page is now selected. It then logs the new tab and posts its id on the event bus,
 * and logs how far the user scrolled in the page being left. It reads and writes
 * GoddessFloorLayout's package-private fields directly, so the floor's currentPosition must still
 * hold the previous page until the last step of onPageSelected.
 */
package com.jd.lib.jdfan.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.common.GoddessMaiDianCtrl;
import com.jd.lib.jdfan.entity.GoddessEvent;
import com.jd.lib.jdfan.entity.GoddessTabEntity;
import com.jd.lib.jdfan.view.goddess.GoddessTabPagerAdapter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class FloorPageChangeListener implements ViewPager.OnPageChangeListener {

    private final GoddessFloorLayout floorView;

    FloorPageChangeListener(GoddessFloorLayout floorView) {
        this.floorView = floorView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        GoddessMaiDianCtrl.getInstance().reportProductExpoMaiDian();
        // 选中的某一页
        if (floorView.pagerAdapter != null) {
            GoddessTabPagerAdapter pagerAdapter = (GoddessTabPagerAdapter) floorView.pagerAdapter;
            pagerAdapter.selectPage(floorView.viewPager.getCurrentItem());
        }
        // Guards against a position past the end of the tab list, for example position 3 with
        // three tabs, in which case neither the tab log nor the event is sent.
        if (floorView.tabEntities.size() > position) {
            GoddessTabEntity goddessTabEntity = floorView.tabEntities.get(position);
            // Tab info is title, id and tab count joined by underscores, for example a tab titled
            // "Tops" with id 12 among 5 tabs gives "Tops_12_5".
            String tabInfo = goddessTabEntity.title + "_" + goddessTabEntity.id + "_" + floorView.tabEntities.size();
            // 统计
            JDMtaUtils.sendCommonData(floorView.getContext(), "GoddessStyle_TabSlide",
                    tabInfo, "",
                    GoddessStyleActivity.class.getName(), Constants.channelId,
                    "", "", "GoddessStyle_Main");

            // 通知选中tab的id
            EventBus.getDefault().post(new GoddessEvent("GODDESS_ONTAB_CHANGED", goddessTabEntity.id));
        }
        // 调用统计,当前记录的最大曝光的位置
        if (((GoddessTabPagerAdapter) floorView.viewPager.getAdapter()).getPageView(floorView.currentPosition) != null) {
            // Reports the depth of the page being left, since currentPosition is only updated
            // below; any exception here is swallowed so the position update still runs.
            try {
                int maxExposePostion = 0;
                RecyclerView recyclerView = ((GoddessTabPagerAdapter) floorView.viewPager.getAdapter()).getPageView(floorView.currentPosition).getRecyclerView();
                // Gives 0 when the page has no RecyclerView or layout manager, so the report then
                // reads "<id>_0".
                maxExposePostion = GoddessFloorLayout.findLastVisiblePosition(recyclerView);
                JDMtaUtils.sendCommonData(floorView.getContext(), "GoddessStyle_MaxDepth",
                        floorView.tabEntities.get(floorView.currentPosition).id + "_" + maxExposePostion, "",
                        GoddessStyleActivity.class.getName(), Constants.channelId,
                        "", "", "GoddessStyle_Main");
            } catch (Exception e) {
            }
        }
        // Must stay last: the depth report above depends on the old value.
        floorView.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


}
