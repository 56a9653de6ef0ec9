// Stand-in for the host SDK's toast: a Toast whose view is a TextView with the id android:id/message.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public final class JDToast {

    private JDToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setBackgroundColor(0xCC000000);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding / 2, padding, padding / 2);
        Toast toast = new Toast(context);
        toast.setView(message);
        toast.setDuration(duration);
        return toast;
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getText(resId), duration);
    }
}
