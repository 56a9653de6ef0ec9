// Stand-in for the host SDK's font helper: the host's number font is not shipped, so the text keeps its typeface.
package com.weltetia.jdsdk.utils;

import android.widget.TextView;

public final class FontsUtil {

    private FontsUtil() {
    }

    public static void changeTextFont(TextView textView) {
    }
}
