// Stand-in for the host core library's logger: flags over android.util.Log.
package com.weltetia.corelib.utils;

public final class Log {

    /**
     * Debug output on.
     */
    public static boolean D = false;

    /**
     * Error output (stack traces) on.
     */
    public static boolean E = false;

    private Log() {
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }
}
