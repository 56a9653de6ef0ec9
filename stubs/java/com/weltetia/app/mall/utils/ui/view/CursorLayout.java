// Stand-in for the host SDK's carousel cursor: a row of dots, the current one lit.
package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class CursorLayout extends LinearLayout {

    private int dotWidth;
    private int dotHeight;
    private int spacing;
    private int lightRes;
    private int normalRes;

    public CursorLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Dot size, the gap between dots and the lit and unlit drawables, used by the next setCount.
     */
    void setDots(int dotWidth, int dotHeight, int spacing, int lightRes, int normalRes) {
        this.dotWidth = dotWidth;
        this.dotHeight = dotHeight;
        this.spacing = spacing;
        this.lightRes = lightRes;
        this.normalRes = normalRes;
    }

    /**
     * Rebuilds count dots; none are shown for a single page.
     */
    void setCount(int count) {
        removeAllViews();
        if (count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotWidth, dotHeight);
            if (i > 0) {
                lp.leftMargin = spacing;
            }
            addView(dot, lp);
        }
        openLight(0);
    }

    /**
     * Lights the dot at index and dims the others.
     */
    public void openLight(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            int res = i == index ? lightRes : normalRes;
            if (res != 0) {
                getChildAt(i).setBackgroundResource(res);
            }
        }
    }
}
