/*
 * Paints a white mask only on the four corners outside a rounded rectangle the size of this view,
 * leaving the inside transparent so content beneath seems to have rounded corners. The two shapes
 * are added to one path and filled with the even-odd rule.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 圆角遮罩，绘制圆角矩形以外的四角区域
 */

public class VideoCornerView extends View {

    /**
     * The corner radius is 4dp, converted to pixels once per view.
     */
    float cornerRadius = DPIUtil.dip2px(4);

    public VideoCornerView(Context context) {
        super(context);
    }

    public VideoCornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCornerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint and Path are created on every draw.
        Paint paint = new Paint();
        Path path = new Path();
        paint.setColor(Color.WHITE);//遮罩颜色
        path.setFillType(Path.FillType.EVEN_ODD);//奇偶填充，挖去圆角矩形区域
        RectF rHalf = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());//定义圆角矩形
        path.addRoundRect(rHalf, cornerRadius, cornerRadius, Path.Direction.CW);//设置圆角矩形path
        // Under even-odd fill, the inside of the rounded rectangle lies in both shapes and stays
        // unpainted, while the corner areas lie only in the full rectangle and are filled.
        path.addRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Path.Direction.CW);//最大矩形
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);//绘制
    }
}
