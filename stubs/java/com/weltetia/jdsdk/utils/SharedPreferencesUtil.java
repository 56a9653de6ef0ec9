// Stand-in for the host SDK's preference store: the application's SharedPreferences.
package com.weltetia.jdsdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.jdsdk.JdSdk;

public final class SharedPreferencesUtil {

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences preferences() {
        Application application = JdSdk.getInstance().getApplication();
        return application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
