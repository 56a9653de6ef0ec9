// Stand-in for the host's page router: logs the jump and starts an Intent naming the page (des and params).
package com.weltetia.common.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weltetia.common.entity.JumpEntity;

public final class JumpUtil {

    private static final String TAG = "JumpUtil";

    /**
     * The action of the Intent this stand-in starts; extras "des" and "params".
     */
    private static final String ACTION_JUMP = "com.weltetia.jump";

    private JumpUtil() {
    }

    public static void execJump(Context context, JumpEntity jump, int flag) {
        if (jump == null) {
            Log.i(TAG, "execJump jump=null flag=" + flag);
            return;
        }
        Log.i(TAG, "execJump des=" + jump.des + " params=" + jump.params + " srv=" + jump.srv + " flag=" + flag);
        Intent intent = new Intent(ACTION_JUMP);
        intent.putExtra("des", jump.des);
        intent.putExtra("params", jump.params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no page handles " + intent);
        }
    }
}
