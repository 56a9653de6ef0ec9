// Stand-in for the host SDK's image-failure placeholder: a light grey Drawable with its text centred.
package com.weltetia.jdsdk.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ExceptionDrawable extends Drawable {

    private final String text;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExceptionDrawable(String text) {
        this.text = text;
        textPaint.setColor(Color.parseColor("#C2C2C2"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawColor(Color.parseColor("#F2F2F2"));
        // The text takes a sixth of the shorter side, centred both ways.
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 6f);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
