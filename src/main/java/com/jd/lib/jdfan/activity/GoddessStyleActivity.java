/*
 * Shows a channel page as a pull-to-refresh RecyclerView of floors. onCreate maps each floor type
 * code to an adapter in a DefaultFloorViewRegistry and hands that registry to FloorAdapter. It
 * also wires the layout, refresh, pull and scroll listeners, sets the shared Constants.channelId
 * from the intent, and asks ChannelFloorPresenter to load floors for that channel and an optional
 * innerLink. The presenter answers through showFloors, showTitle, showFloat or showError. The
 * footer stays in the list until floors arrive and comes back on error, where its retry listener
 * can reload. updateHeadFraction turns the top child's scroll offset into the title view's alpha.
 * While the activity is between onStart and onStop, EventBus events end a refresh, go back or
 * record the current tab.
 */
package com.jd.lib.jdfan.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.common.FloatViewCtrl;
import com.jd.lib.jdfan.common.GoddessMaiDianCtrl;
import com.jd.lib.jdfan.entity.FloatEntity;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.GoddessEvent;
import com.jd.lib.jdfan.entity.GoddessTitleEntity;
import com.jd.lib.jdfan.goddess.ChannelFloorPresenter;
import com.jd.lib.jdfan.goddess.ChannelFloorUI;
import com.jd.lib.jdfan.floor.DefaultFloorViewRegistry;
import com.jd.lib.jdfan.floor.FloorRegistry;
import com.jd.lib.jdfan.view.DragImageView;
import com.jd.lib.jdfan.view.GoddessFooterView;
import com.jd.lib.jdfan.view.GoddessStyleSwipeView;
import com.jd.lib.jdfan.view.GoddessTitleView;
import com.jd.lib.jdfan.view.ManStyleSwipView;
import com.jd.lib.jdfan.view.goddess.FloorAdapter;
import com.jd.lib.jdfan.view.goddess2.EntranceAdapter;
import com.jd.lib.jdfan.view.goddess2.GoddessFloorAdapter;
import com.jd.lib.jdfan.view.goddess2.GoddessSwipeAdapter;
import com.jd.lib.jdfan.view.goddess2.InnerLinkAdapter;
import com.jd.lib.jdfan.view.goddess2.PromotionAdapter;
import com.jd.lib.jdfan.view.view.nesting.NestLayoutManager;
import com.jd.lib.jdfan.view.view.nesting.PullToRefreshParentRecyclerView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.UUID;

public class GoddessStyleActivity extends MvpBaseActivity<ChannelFloorPresenter, BaseNavigator> implements ChannelFloorUI {
    GoddessTitleView headView;
    PullToRefreshParentRecyclerView refreshView;
    RecyclerView recyclerView;

    NestLayoutManager layoutManager;

    private FloorAdapter adapter;
    private FloorRegistry floorViewRegistry;
    private GoddessFooterView footerView;

    /**
     * Read in onCreate before any layout pass, when a view's height is still 0.
     */
    int recyclerHeight;

    /**
     * Holds the message of the latest GODDESS_ONTAB_CHANGED event.
     */
    String currentTab;

    /**
     * Kept between calls because updateHeadFraction only recomputes it when the top child is a
     * swipe floor. Otherwise the old value is clamped and applied again.
     */
    float scrollFraction;

    /**
     * A new random UUID each time the activity is created, readable through getSessionId.
     */
    private String sessionId;

    private String channelId;

    private DragImageView dragImage;//拖拽悬浮view
    private LinearLayout cancelLayout;//删除view根布局
    private FloatViewCtrl floatCtrl;

    protected BasePresenter createPresenter() {
        return new ChannelFloorPresenter();
    }

    // 根据首个滑动楼层的滚动距离计算标题栏过渡比例（0~1）
    static void updateHeadFraction(GoddessStyleActivity activity, RecyclerView view) {
        int offset = 0;
        // Child 0 is the first attached child on screen, not necessarily adapter position 0.
        View childAt = view.getChildAt(0);
        if (childAt != null) {
            // A child scrolled past the top has a negative top, so offset is the number of pixels
            // hidden above the list.
            offset = -childAt.getTop();
        }
        if (childAt instanceof GoddessStyleSwipeView || childAt instanceof ManStyleSwipView) {
            // The fade starts after 0.2 of DPIUtil.getHeight() and completes over the next 0.2.
            // With a height of 2000, offsets of 400, 600 and 800 give 0, 0.5 and 1, and 300 gives
            // -0.25, which is clamped to 0 below.
            activity.scrollFraction = (float) ((offset - DPIUtil.getHeight() * 0.2) / (DPIUtil.getHeight() * 0.2));
        }
        if (activity.scrollFraction < 0.0F) {
            activity.scrollFraction = 0.0F;
        } else if (activity.scrollFraction > 1.0F) {
            activity.scrollFraction = 1.0F;
        }
        activity.headView.applyScrollAlpha(activity.scrollFraction);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = true;

        super.onCreate(savedInstanceState);

        //设置悬浮
        dragImage = (DragImageView) findViewById(R.id.goddess_dragimage);
        cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);

        FrameLayout headFrame = (FrameLayout) findViewById(R.id.goddess_head_content);

        headView = new GoddessTitleView(this, isStatusBarTintEnable(), UnStatusBarTintUtil.getStatusBarHeight(this));
        headFrame.addView(headView);
        // A click listener makes the title view clickable, so it takes taps itself and they do not
        // reach the views under it.
        headView.setOnClickListener(new EmptyClickListener(this));

        refreshView = (PullToRefreshParentRecyclerView) findViewById(R.id.goddess_refresh_listview);
        recyclerView = refreshView.getRefreshableView();
        // Floor children cannot take focus.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        recyclerHeight = recyclerView.getHeight();
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GoddessGlobalLayoutListener(this));

        layoutManager = new NestLayoutManager(GoddessStyleActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setVerticalScrollLocked(false);
        layoutManager.reset();

        // Floor type codes pick the adapter. Types 0003 and 0004 both use GoddessFloorAdapter, but
        // each gets its own instance.
        floorViewRegistry = new DefaultFloorViewRegistry();

        //注册 FloorType 和楼层视图
        floorViewRegistry.register("0002", new EntranceAdapter()); //0002 入口楼层
        floorViewRegistry.register("0004", new GoddessFloorAdapter()); //0004 光圈分组楼层
        floorViewRegistry.register("0001", new GoddessSwipeAdapter());//0001 可左右滑动楼层
        floorViewRegistry.register("0003", new GoddessFloorAdapter()); //0003 相似光圈楼层
        floorViewRegistry.register("0005", new PromotionAdapter()); //0005 宣传图楼层
        floorViewRegistry.register("10006", new InnerLinkAdapter()); // 10006 内连落地楼层

        footerView = new GoddessFooterView(this);
        // The list's default layout params wrap the width; the footer spans the page.
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer's retry goes through a listener that holds this activity.
        footerView.setRetryListener(new GoddessFooterListener(this));

        adapter = new FloorAdapter(this, floorViewRegistry);
        // The footer is in the list from the start; showFloors removes it and showError adds it
        // back.
        adapter.setFooterView(footerView);

        recyclerView.setAdapter(adapter);

        // The refresh, pull and scroll listeners each hold this activity.
        refreshView.setOnRefreshListener(new GoddessRefreshListener(this));
        refreshView.setOnPullEventListener(new GoddessPullEventListener(this));

        recyclerView.addOnScrollListener(new GoddessScrollListener(this));

        // This is null when the intent has no innerLink extra, and it is passed to the presenter
        // as is.
        String innerLink = getIntent().getStringExtra("innerLink");

        // Must be set before the load below, which reads the shared static. Other pages overwrite
        // it, so this page keeps its own channel and puts it back on every resume.
        channelId = getIntent().getStringExtra("channelId");
        // If the intent has no channelId extra, this is null, and null is what the load and the
        // page view receive.
        Constants.channelId = channelId;

        // 这里传所有参数
        getPresenter().loadChannelFloors(this, Constants.channelId, innerLink);
        sessionId = UUID.randomUUID().toString();
        // The page view is sent with the channel that was just stored in the shared static.
        JDMtaUtils.sendPagePv(this, GoddessStyleActivity.class.getSimpleName(), Constants.channelId, "GoddessStyle_Main", "");
    }

    @Override
    public final void showFloors(List<FloorEntity> floors) {
        // The footer is removed before the floors are set, so a successful load shows only floors.
        adapter.setFooterView(null);
        adapter.setFloors(floors);
    }

    @Override
    public final void showTitle(GoddessTitleEntity titleEntity) {
        headView.bindTitle(titleEntity);
    }

    @Override
    public final void showFloat(FloatEntity floatEntity) {
        // A null entity is ignored. The controller is created on the first non-null entity and
        // reused, and init runs for each later one.
        if (floatEntity != null) {
            //显示悬浮
            if (floatCtrl == null) {
                floatCtrl = new FloatViewCtrl(this, dragImage, cancelLayout);
            }
            floatCtrl.init(floatEntity);
        }
    }

    @Override
    public final void showError() {
        // Clearing the floors leaves only the footer in the list, set to its error state with
        // retry.
        adapter.setFooterView(footerView);
        adapter.setFloors(null);
        footerView.setState(Constants.GOODDSS_FOOTER_STATE_ERROR);
        headView.resetTitle();
    }

    public final String getSessionId() {
        return sessionId;
    }

    public void onEventMainThread(BaseEvent event) {
        if (event instanceof GoddessEvent) {
            switch (event.getType()) {
                case "GODDESS_ONREFRESHCOMOLETE":
                    // Ends the pull-to-refresh state when the refresh-complete event arrives.
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    break;
                case "GODDESS_ONTITLEBACK":
                    onTitleBack();
                    break;
                case "GODDESS_ONTAB_CHANGED":
                    // The tab name arrives as the event's string message.
                    currentTab = ((GoddessEvent) event).getStrMessage();
                    break;
                case "GODDESS_ONTABTOTOP":
                    break;
            }
        }
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    protected int createLayout() {
        return R.layout.goddess_activity;
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The activity is still registered here, but it has no case for GODDESS_ONPAUSE.
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONPAUSE"));

        GoddessMaiDianCtrl.getInstance().reportProductExpoMaiDian();

        if (floatCtrl != null) {
            // The float controller is told about the pause only if a float has already been shown.
            floatCtrl.setIsHomePause(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts this page's channel back into the shared static, which other pages may have
        // changed.
        Constants.channelId = channelId;
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONRESUME"));

        if (floatCtrl != null) {
            floatCtrl.setIsHomePause(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onStart safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns this page's own channel, not the shared static.
     */
    public String getPageParam() {
        return channelId;
    }
}
