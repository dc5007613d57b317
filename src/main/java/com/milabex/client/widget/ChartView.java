/*
 * Redraws whenever setPercent or setColor is called; onDraw works out all geometry from the
 * current size.
 */
package com.milabex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环图：灰色整圆上按比例画一段彩色圆弧
 */
public class ChartView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private float percent;
    private int color;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by half of it so the
        // stroke stays inside the view. Example: a 200x100 view gets stroke 10 and rect 5,5 to
        // 195,95, which draws an ellipse.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(rect, paint);
        paint.setColor(color);
        // The arc starts at 12 o'clock and sweeps clockwise; percent is a fraction, so 0.25 covers
        // 90 degrees. color is 0, fully transparent, until setColor is called.
        canvas.drawArc(rect, -90, percent * 360, false, paint);
    }
}
