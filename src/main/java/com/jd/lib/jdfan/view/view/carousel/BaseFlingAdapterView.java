/*
 * An abstract AdapterView base that refuses setSelection and stores the measure specs from the
 * last onMeasure so subclasses can read them later.
 */
package com.jd.lib.jdfan.view.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

abstract class BaseFlingAdapterView extends AdapterView {
    private int heightSpec;
    private int widthSpec;

	public BaseFlingAdapterView(Context context) {
        super(context);
    }

    public BaseFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position) {
        // Every call throws, whatever the position.
        throw new UnsupportedOperationException("Not supported");
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	// The specs are stored after super has measured. Both read 0 until the first measure pass.
    	this.widthSpec = widthMeasureSpec;
    	this.heightSpec = heightMeasureSpec;
    }

    public int getWidthMeasureSpec() {
		return widthSpec;
	}
    
    public int getHeightMeasureSpec() {
		return heightSpec;
	}
}
