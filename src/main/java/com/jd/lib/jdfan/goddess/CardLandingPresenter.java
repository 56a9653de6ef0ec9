/*
 * Starts the card landing request and holds the activity that the listener's runnables are posted
 * through. The view is reached through getUI(), which each card runnable checks for null before
 * use; the lifecycle and event hooks here do nothing.
 */
package com.jd.lib.jdfan.goddess;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class CardLandingPresenter extends BasePresenter<CardLandingUI> {
    BaseActivity activity;

    @Override
    protected void onAttach(IBaseUI view) {

    }

    /**
     * Stores the activity first, because CardErrorRunnable is posted through presenter.activity
     * and needs it set. Then it queues a cardLandingPage request on the portal host, with
     * channelId sent as chi.
     */
    public void loadCardLanding(BaseActivity baseActivity, String channelId) {
        activity = baseActivity;
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("cardLandingPage");
        httpSetting.putJsonParam("chi",channelId);
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setOnTouchEvent(true);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new CardLandingListener(this, baseActivity));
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
