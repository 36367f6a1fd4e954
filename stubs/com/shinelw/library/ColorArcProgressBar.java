// Stand-in for the ColorArcProgressBar widget, which no registry here serves: a 270-degree arc
// gauge whose coloured sweep shows the current value out of 100.
package com.shinelw.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorArcProgressBar extends View {
    private static final float START_ANGLE = 135;
    private static final float FULL_SWEEP = 270;
    private static final float MAX_VALUE = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float currentValue;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCurrentValues(float currentValue) {
        this.currentValue = currentValue;
        // Redraws at once with the new value, without the library's animation.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 14f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#3A4258"));
        canvas.drawArc(bounds, START_ANGLE, FULL_SWEEP, false, paint);
        paint.setColor(Color.parseColor("#FF6800"));
        // Colours are fixed and the value is not clamped, so 150 sweeps 405 degrees and draws a
        // full ring.
        canvas.drawArc(bounds, START_ANGLE, FULL_SWEEP * currentValue / MAX_VALUE, false, paint);
    }
}
