// Stand-in for the host's sign-in state: nobody is signed in until LoginUserHelper signs the user in.
package com.weltetia.common.login;

import android.util.Log;

public final class LoginUserBase {

    private static final String TAG = "LoginUserBase";

    /**
     * Set by LoginUserHelper.executeLoginRunnable.
     */
    static boolean signedIn;

    private LoginUserBase() {
    }

    public static boolean hasLogin() {
        Log.i(TAG, "hasLogin -> " + signedIn);
        return signedIn;
    }
}
