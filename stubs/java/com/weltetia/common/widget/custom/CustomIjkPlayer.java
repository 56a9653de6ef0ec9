// Stand-in for the host's video player view: no player is rebuilt, release is only logged.
package com.weltetia.common.widget.custom;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class CustomIjkPlayer extends View {

    private static final String TAG = "CustomIjkPlayer";

    public CustomIjkPlayer(Context context) {
        super(context);
    }

    /**
     * Frees the player off the main thread.
     */
    public void releaseInThread() {
        Log.i(TAG, "releaseInThread");
    }
}
