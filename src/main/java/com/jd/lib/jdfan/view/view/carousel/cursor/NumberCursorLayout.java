/*
 * A horizontal counter showing a one-based current number followed by a smaller, translucent
 * "/total". setTotal creates both text views on its first call and applies the stored colors. So
 * setTotalColor and setCurrentColor must be called before it to take effect, and setCurrent does
 * nothing until setTotal has run.
 */
package com.jd.lib.jdfan.view.view.carousel.cursor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.jdsdk.utils.FontsUtil;

public class NumberCursorLayout extends LinearLayout {

    private TextView currentView;
    private TextView totalView;

    private int totalColor = Color.BLACK;
    private int currentColor = Color.BLACK;

    public NumberCursorLayout(Context context) {
        this(context, null);
    }

    public NumberCursorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberCursorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

    public final void setTotal(int total) {
        if (currentView == null) {
            currentView = new TextView(getContext());
            currentView.setTextSize(18);
            currentView.setIncludeFontPadding(false);
            // Starts at 1 because setCurrent shows index + 1, so index 0 reads 1.
            currentView.setText("1");
            addView(currentView);
        }
        currentView.setTextColor(currentColor);
        if (totalView == null) {
            totalView = new TextView(getContext());
            totalView.setTextSize(11);
            totalView.setIncludeFontPadding(false);
            totalView.setAlpha(0.4F);
            addView(totalView);
        }
        totalView.setTextColor(totalColor);
        // Repeat calls reuse the existing views and only refresh the colors and the total; for
        // example, setTotal(5) shows "/5".
        totalView.setText("/" + Integer.toString(total));
        // 调整字体
        FontsUtil.changeTextFont(currentView);
        FontsUtil.changeTextFont(totalView);
    }

    public final void setCurrent(int current) {
        if (this.currentView != null) {
            // Takes a zero-based index: setCurrent(2) shows 3.
            currentView.setText(String.valueOf(current + 1));
        }
    }

    public final void setTotalColor(int totalColor) {
        // Read only by setTotal, so a later change shows nothing until setTotal runs again.
        this.totalColor = totalColor;
    }

    public final void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }
}
