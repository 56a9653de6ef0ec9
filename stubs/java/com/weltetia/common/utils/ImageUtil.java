// Stand-in for the host SDK's inflate helper: inflates a layout, attaching it to a non-null root.
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.JdSdk;

public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Inflates with the application's context.
     */
    public static View inflate(int layoutRes, ViewGroup root) {
        return inflate(JdSdk.getInstance().getApplication(), layoutRes, root);
    }

    /**
     * Like View.inflate: with a root the layout is added to it and the root is returned.
     */
    public static View inflate(Context context, int layoutRes, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutRes, root, root != null);
    }
}
