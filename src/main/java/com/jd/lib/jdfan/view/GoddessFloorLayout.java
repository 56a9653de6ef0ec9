/*
 * A floor container that stacks a tab strip, a 1-pixel shadow line below it and a pager of tab
 * pages. Each FloorEntity result rebuilds the pager adapter, tries to keep the previously shown
 * tab by matching ids, and binds the strip and a FloorPageChangeListener to the pager. While
 * attached it listens on EventBus to toggle the shadow, reselect the page on resume, report scroll
 * depth on pause and resize the pager after layout. It shares tabEntities, currentPosition,
 * pagerAdapter and viewPager with FloorPageChangeListener.
 */
package com.jd.lib.jdfan.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.GoddessEvent;
import com.jd.lib.jdfan.entity.GoddessTabEntity;
import com.jd.lib.jdfan.goddess.ResultCallback;
import com.jd.lib.jdfan.view.goddess.GoddessTabPagerAdapter;
import com.jd.lib.jdfan.view.view.nesting.NestPagerContainer;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public final class GoddessFloorLayout extends NestPagerContainer implements ResultCallback {
    /**
     * 当前的tab列表
     */
    List<GoddessTabEntity> tabEntities;
    /**
     * 上次选择前的那个tab
     */
    private GoddessTabEntity selectedTab;
    /**
     * 当前tab栏的高度
     */
    private int tabHeight = DPIUtil.dip2px(getContext(), 40.0F);
    /**
     * Index of the page last selected, written by FloorPageChangeListener and read for depth
     * reports.
     */
    int currentPosition;

    /**
     * True when the tab shown before a refresh still exists, by id, in the new list.
     */
    private boolean hadSelection;
    private View shadowView;

    private BaseActivity activity;

    /**
     * Last height given to updateLayoutHeight, reapplied after every result.
     */
    private int viewHeight;
    private FloorTabStrip floorTabStrip;

    public GoddessFloorLayout(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onResult(@NonNull Object object) {

        FloorEntity floorEntity = (FloorEntity) object;

        // Empty or missing tab lists leave the current pager untouched.
        if (floorEntity == null || floorEntity.tabList == null || floorEntity.tabList.size() <= 0) {
            return;
        }
        if (!floorEntity.appearance.equals("0004") && !floorEntity.appearance.equals("0003")) {
            return;
        }

        List<GoddessTabEntity> newTabs = floorEntity.tabList;

        // On refresh, finds the new entity whose id matches the tab shown before. For example, old
        // tabs A, B, C showing B and new tabs B, D select the new B, which is at index 0.
        if (tabEntities != null) {

            GoddessTabPagerAdapter adapter = ((GoddessTabPagerAdapter) pagerAdapter);
            String selectedId = tabEntities.get(adapter.currentPosition).id;

            boolean findSelect = false;
            for (GoddessTabEntity goddessTabEntity : newTabs) {
                if (goddessTabEntity.id.equals(selectedId)) {
                    // 设置tab
                    selectedTab = goddessTabEntity;
                    findSelect = true;
                    break;
                }
            }
            hadSelection = findSelect;

        } else {
            hadSelection = false;
        }

        tabEntities = floorEntity.tabList;
        // A fresh adapter is built for every result, replacing the previous one.
        pagerAdapter = new GoddessTabPagerAdapter(activity, tabEntities, floorEntity);
        viewPager.setAdapter(pagerAdapter);

        // 通知首个tab的id
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONTAB_CHANGED", tabEntities.get(0).id));

        if (tabEntities != null && tabEntities.size() > 0) {
            // The strip and shadow are created only once; later results reuse them.
            if (floorTabStrip == null) {
                // 构造
                floorTabStrip = new FloorTabStrip(getContext(), floorEntity);
                // 设置高度
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight);
                floorTabStrip.setLayoutParams(layoutParams);
                // Installs the tab click forwarder, not an error path.
                floorTabStrip.onFailure("");
                // 将顶呱呱的tab栏加入到布局中去
                addView(floorTabStrip);

                shadowView = new View(getContext());
                FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // Shadow sits just under the strip and stays hidden until a to-top event shows it.
                shadowParams.topMargin = tabHeight;
                shadowView.setLayoutParams(shadowParams);
                Drawable drawable = getResources().getDrawable(R.drawable.goddess_single_good_detail_shadow);
                shadowView.setBackgroundDrawable(drawable);
                addView(shadowView);
                shadowView.setVisibility(View.GONE);
            }
            floorTabStrip.setVisibility(VISIBLE);
            // 设置tab栏信息
            floorTabStrip.onResult(floorEntity);
            // 与pager建立关系
            floorTabStrip.setViewPager(viewPager);
            if (hadSelection) {
                // selectedTab was taken from the new list, so indexOf finds it whenever
                // hadSelection is true.
                if (tabEntities.indexOf(selectedTab) >= 0) {
                    viewPager.setCurrentItem(tabEntities.indexOf(selectedTab));
                }
            }

            floorTabStrip.setOnPageChangeListener(new FloorPageChangeListener(this));
        } else {
            // 如果没有tab，则隐藏tab栏
            if (floorTabStrip != null) {
                floorTabStrip.setVisibility(GONE);
            }
        }
        // Reapplies the last height, since strip visibility may have changed.
        updateLayoutHeight(viewHeight);
    }

    @Override
    public final void onFailure(String error) {
    }

    /**
     * Pager height is the given height minus the strip (when visible), minus 45 dp, minus the
     * status bar (when tinting is on). For example 1920 − 80 − 90 − 60 gives 1690. The top margin
     * is always tabHeight.
     */
    public final void updateLayoutHeight(int height) {
        this.viewHeight = height;
        boolean hasTabEntity = floorTabStrip != null && floorTabStrip.getVisibility() == VISIBLE;
        int statusBarHeight = 0;
        if (activity.isStatusBarTintEnable()) {
            statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(activity);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height - (hasTabEntity ? tabHeight : 0) - DPIUtil.dip2px(45.0F) - statusBarHeight);
        lp.topMargin = tabHeight;
        viewPager.setLayoutParams(lp);
    }


    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 注销
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus (greenrobot) delivers events to this method on the main thread because of its name;
     * non-GoddessEvent events are ignored.
     */
    public final void onEventMainThread(BaseEvent event) {
        if (!(event instanceof GoddessEvent)) {
            return;
        }
        switch (event.getType()) {
            case "GODDESS_ONTABTOTOP":
                if (shadowView == null) {
                    return;
                }
                // A value of 1 means the content reached the top, which shows the shadow.
                if (1 == ((GoddessEvent) event).getIntMessage()) {
                    // 当前是滑向顶部
                    shadowView.setVisibility(VISIBLE);
                } else {
                    // 否则隐藏阴影
                    shadowView.setVisibility(GONE);
                }
                break;
            case "GODDESS_ONRESUME":
                // Re-notifies the adapter of the visible page when the screen resumes.
                if (pagerAdapter != null) {
                    GoddessTabPagerAdapter pagerAdapter = (GoddessTabPagerAdapter) GoddessFloorLayout.this.pagerAdapter;
                    pagerAdapter.selectPage(viewPager.getCurrentItem());
                }
                break;
            case "GODDESS_ONPAUSE":

                // 调用统计,当前记录的最大曝光的位置
                try {
                    int maxExposePostion = 0;
                    if (((GoddessTabPagerAdapter) viewPager.getAdapter()).getPageView(currentPosition) != null) {
                        RecyclerView recyclerView = ((GoddessTabPagerAdapter) viewPager.getAdapter()).getPageView(currentPosition).getRecyclerView();
                        maxExposePostion = findLastVisiblePosition(recyclerView);

                        JDMtaUtils.sendCommonData(getContext(), "GoddessStyle_MaxDepth",
                                tabEntities.get(currentPosition).id + "_" + maxExposePostion, "",
                                GoddessStyleActivity.class.getName(), Constants.channelId,
                                "", "", "GoddessStyle_Main");
                    }
                } catch (Exception e) {
                }
                break;
            case "GODDESS_ONGLOBALLAYOUT":
                // The event carries the new container height.
                updateLayoutHeight(((GoddessEvent) event).getIntMessage());
                break;
        }
    }

    /**
     * 找到当前屏幕最后一个可见的item
     */
    static int findLastVisiblePosition(RecyclerView recyclerView) {
        int lastVisibleItemPostition = 0;
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return lastVisibleItemPostition;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            lastVisibleItemPostition = gridLayoutManager.findLastVisibleItemPosition();
        } else if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;
            lastVisibleItemPostition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) lm;
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisibleItemPostition = findMax(lastPositions);
        }
        return lastVisibleItemPostition;
    }

    /**
     * Reads element 0 first, so the array needs at least one entry; a span count is at least 1.
     */
    private static int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
