/*
 * TextView that shows at most five characters of its text, separated by narrow spaces, and keeps
 * the unmodified text for getText. Each setText builds the spaced string, then scales every
 * odd-index character to (spaceScale + 1) / 10 of its width before passing it to the base class as
 * spannable text.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

/**
 * 修改文字距离
 */

public class ChangeTextSpaceView extends AppCompatTextView {

    /**
     * With the default 0 the ScaleXSpan factor is 0.1, so each gap is a tenth of a normal no-break
     * space.
     */
    private float spaceScale = 0f;//间距
    private CharSequence text;//filled by the parent constructor's setText, so no initializer

    public ChangeTextSpaceView(Context context) {
        super(context);
    }

    public ChangeTextSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeTextSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        if (this.text != null) {
            // With "abc" the builder holds a, space, b, space, c; no space follows the last
            // character, and reaching a sixth character appends "..." and ends the loop. Null text
            // is stored but leaves the display unchanged.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < this.text.length(); i++) {
                if (i == 5) {
                    builder.append("...");
                    break;
                }
                builder.append(this.text.charAt(i));
                if (i + 1 < this.text.length()) {
                    builder.append("\u00A0");
                }
            }
            SpannableString spannableString = new SpannableString(builder.toString());
            if (builder.toString().length() > 1) {
                for (int i = 1; i < builder.toString().length(); i = i + 2) {
                    spannableString.setSpan(new ScaleXSpan((spaceScale + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            super.setText(spannableString, BufferType.SPANNABLE);
        }
    }

    public CharSequence getText() {
        return text;
    }
}
