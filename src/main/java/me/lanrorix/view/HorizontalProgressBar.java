/*
 * Draws a progress bar directly on its canvas: a translucent white track over the whole view, then
 * a coloured fill from the left in proportion to progress over max.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin bar filled from the left for progress / max over a faint track.
 */
public class HorizontalProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped against the current max, e.g. 150 with max 100 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // A max of zero or less draws only the track, avoiding a division by zero; otherwise a 400
        // px bar at 25 of 100 fills 100 px.
        if (max > 0) {
            paint.setColor(Color.rgb(252, 1, 119));
            canvas.drawRect(0, 0, (float) getWidth() * progress / max, getHeight(), paint);
        }
    }
}
