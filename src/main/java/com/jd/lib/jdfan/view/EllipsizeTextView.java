package com.jd.lib.jdfan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jd.lib.jdfan.R;

/**
 * description:   截取长度的textview，从R.attr.lengthLimited中获取长度
 */

public class EllipsizeTextView extends AppCompatTextView {
	private int maxLength = 5;
	public EllipsizeTextView(Context context)
	{
		this(context, null);
	}

	public EllipsizeTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		TypedArray	typedArray = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeTextView);
		// The limit falls back to 5 when the attribute is absent.
		maxLength = typedArray.getInteger(R.styleable.EllipsizeTextView_lengthLimited, 5);
		typedArray.recycle();
		// The XML text was set whole by the parent constructor, before the limit was read.
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Keeps the first maxLength characters and adds "..." only when more follow. With limit 5,
		// "abcdefg" becomes "abcde...". Passing a plain String drops any spans, and null text
		// shows empty. Before the limit is read (0) the text is kept whole.
		StringBuilder builder = new StringBuilder();
		if(text!=null) {
			for (int i = 0; i < text.length(); i++) {
				if (i == maxLength && maxLength > 0) {
					builder.append("...");
					break;
				}
				builder.append(text.charAt(i));
			}
		}
		super.setText(builder.toString(), type);
	}

}
