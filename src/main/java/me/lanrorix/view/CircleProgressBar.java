/*
 * View that draws a faint full ring and, over it, a pink arc sweeping progress / max of 360
 * degrees. Each setter invalidates, so the next onDraw redraws from the stored values.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown ring: a faint full circle with an arc for progress / max, clockwise from twelve
 * o'clock.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped into 0..max at set time only; setting progress 80 and then setMax(50) sweeps 576
        // degrees, drawn as a full ring.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side, and the oval is inset by half of it so the
        // stroke stays inside the view; a 200x200 view gives stroke 20 and oval 10..190.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawArc(oval, 0, 360, false, paint);
        // A max of zero or below skips the arc, which also avoids dividing by zero.
        if (max > 0) {
            paint.setColor(Color.rgb(252, 1, 119));
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
