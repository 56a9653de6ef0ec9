// Stand-in for the host's login page: signs the user in at once and then runs the task, as a completed login would.
package com.weltetia.common.login;

import android.app.Activity;
import android.util.Log;

public final class LoginUserHelper {

    private static final String TAG = "LoginUserHelper";

    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    private LoginUserHelper() {
    }

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Activity activity, Runnable runnable) {
        Log.i(TAG, "executeLoginRunnable activity=" + activity.getClass().getSimpleName() + " runnable=" + runnable);
        LoginUserBase.signedIn = true;
        runnable.run();
    }
}
