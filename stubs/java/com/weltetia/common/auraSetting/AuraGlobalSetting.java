// Stand-in for the host's base initialisation: hands the Application to JdSdk and initialises Fresco.
package com.weltetia.common.auraSetting;

import android.app.Application;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.weltetia.jdsdk.JdSdk;

public final class AuraGlobalSetting {

    private static final String TAG = "AuraGlobalSetting";

    private AuraGlobalSetting() {
    }

    public static void initJdMallBaseApplication(Application application) {
        Log.i(TAG, "initJdMallBaseApplication " + application.getClass().getName());
        JdSdk.getInstance().setApplication(application);
        Fresco.initialize(application);
    }
}
