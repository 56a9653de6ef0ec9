/*
 * Shows a card landing page for one channel. onCreate builds a title bar and a floor view that
 * shares a footer, copies the intent's channelId into the shared Constants.channelId, and asks
 * CardLandingPresenter to load that channel. The presenter answers through showTitle, showFloors
 * or showError, and the footer's retry listener repeats the load. The activity is an EventBus
 * subscriber from onStart to onStop, so the CARDS_GROUP_ONRESUME event that onResume posts comes
 * back to onEventMainThread and triggers an exposure report. onPause sends the card list exposure
 * report.
 */
package com.jd.lib.jdfan.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.common.GoddessMaiDianCtrl;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.GoddessEvent;
import com.jd.lib.jdfan.entity.GoddessTitleEntity;
import com.jd.lib.jdfan.goddess.CardLandingPresenter;
import com.jd.lib.jdfan.goddess.CardLandingUI;
import com.jd.lib.jdfan.view.GoddessFloorView;
import com.jd.lib.jdfan.view.GoddessFooterView;
import com.jd.lib.jdfan.view.GoddessTitleBarView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CardsGroupActivity extends MvpBaseActivity<CardLandingPresenter, BaseNavigator> implements CardLandingUI {

    private FrameLayout headContainer;
    private FrameLayout contentContainer;

    private GoddessTitleBarView headerView;
    private GoddessFloorView cardsView;
    private GoddessFooterView footerView;

    private String channelId;

    protected BasePresenter createPresenter() {
        return new CardLandingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = true;

        super.onCreate(savedInstanceState);

        setPageId("GoddessStyle_ActivityMain");

        headContainer = (FrameLayout) findViewById(R.id.cards_group_head_content);
        contentContainer = (FrameLayout) findViewById(R.id.cards_group_content);

        // The title bar is given the status bar tint flag and the status bar height in pixels.
        headerView = new GoddessTitleBarView(this, isStatusBarTintEnable(), UnStatusBarTintUtil.getStatusBarHeight(this));
        headContainer.addView(headerView);

        footerView = new GoddessFooterView(this);
        // The floor view gets the footer and the title bar it works with, and only the floor view
        // is added to the content container.
        cardsView = new GoddessFloorView(this, footerView, headerView);
        contentContainer.addView(cardsView);

        // The listener keeps this activity and reloads with Constants.channelId, which onResume
        // has set back to this page's channel.
        footerView.setRetryListener(new CardsGroupRetryListener(this));

        // Constants.channelId is a static shared with other pages, so this page keeps its own
        // channel and puts it back on every resume, before a retry can read it.
        channelId = getIntent().getStringExtra("channelId");
        Constants.channelId = channelId;

        // 发起网络请求
        getPresenter().loadCardLanding(this, Constants.channelId);
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    protected int createLayout() {
        return R.layout.cards_group_activity;
    }

    /**
     * EventBus delivers posted BaseEvents here on the main thread, but only while the activity is
     * registered. Non-GoddessEvent events, GODDESS_ONREFRESHCOMOLETE and unknown types do nothing.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof GoddessEvent) {
            switch(event.getType()) {
                case "GODDESS_ONTITLEBACK":
                    onTitleBack();
                    break;
                case "CARDS_GROUP_ONRESUME":
                    // Runs on every resume, because onResume posts this event while the activity
                    // is registered.
                    cardsView.reportExposure();
                    break;
                case "GODDESS_ONREFRESHCOMOLETE":
                    break;
            }
        }
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public final void showFloors(List<FloorEntity> floors) {
        footerView.setState(Constants.GOODDSS_FOOTER_STATE_NORMAL);
        // Only the first floor is shown, so floors must hold at least one entry or get(0) throws.
        cardsView.onResult(floors.get(0));
    }

    @Override
    public final void showTitle(GoddessTitleEntity titleEntity) {
        headerView.applyEntity(titleEntity);
    }

    @Override
    public final void showError() {
        // The footer's error state carries the retry control, and the title falls back to its
        // reset state.
        footerView.setState(Constants.GOODDSS_FOOTER_STATE_ERROR);
        headerView.resetTitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onStart safe.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another page may have changed the shared static while this one was hidden.
        Constants.channelId = channelId;

        EventBus.getDefault().post(new GoddessEvent("CARDS_GROUP_ONRESUME"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Sends the card list exposure report on every pause.
        GoddessMaiDianCtrl.getInstance().reportCardLitsExpoMaiDian();
    }

    /**
     * Returns this page's own channel, not the shared static, which other pages can change.
     */
    public String getPageParam() {
        return channelId;
    }
}
