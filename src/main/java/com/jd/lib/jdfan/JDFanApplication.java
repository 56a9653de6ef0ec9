/*
 * Application subclass that installs multidex support as soon as its base context is attached,
 * then in onCreate initializes the global settings with this application and starts the core
 * library.
 */
package com.jd.lib.jdfan;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class JDFanApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AuraGlobalSetting.initJdMallBaseApplication(this);//初始化
        CoreLibGateWay.init(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
