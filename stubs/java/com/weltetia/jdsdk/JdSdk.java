// Stand-in for the host SDK's global holder of the Application.
package com.weltetia.jdsdk;

import android.app.Application;

public final class JdSdk {

    private static final JdSdk INSTANCE = new JdSdk();

    private Application application;

    private JdSdk() {
    }

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Set by AuraGlobalSetting.initJdMallBaseApplication.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
