/*
 * Starts the channel floor request and keeps the activity that ChannelFloorListener and the error
 * runnable post through; the lifecycle and event hooks do nothing.
 */
package com.jd.lib.jdfan.goddess;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class ChannelFloorPresenter extends BasePresenter<ChannelFloorUI> {
    BaseActivity activity;

    @Override
    protected void onAttach(IBaseUI view) {

    }

    /**
     * Sets activity before queuing, since ChannelErrorRunnable is posted via presenter.activity.
     * Sends channelId as chi and incomeUrl as innerLink in a channelFloorWithList request to the
     * portal host. incomeUrl also goes to the listener, which copies it onto every floor.
     */
    public void loadChannelFloors(BaseActivity baseActivity, String channelId, String incomeUrl) {
        activity = baseActivity;
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("channelFloorWithList");
        httpSetting.putJsonParam("chi",channelId);
        httpSetting.putJsonParam("innerLink",incomeUrl);
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setOnTouchEvent(true);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new ChannelFloorListener(this, baseActivity,incomeUrl));
        baseActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    protected void onDetach(IBaseUI view) {

    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    @Override
    protected void onSuspend() {

    }
}
