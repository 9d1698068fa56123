/*
 * Clips the drawing of its children to a rounded rectangle whose corner radius is half the shorter
 * side; the path is rebuilt in onSizeChanged and applied in dispatchDraw.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose children are clipped to a rounded rectangle (a circle when square).
 */
public class RoundedLayout extends FrameLayout {

    private final Path clip = new Path();

    public RoundedLayout(Context context) {
        this(context, null);
    }

    public RoundedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // E.g. 200x100 gives radius 50, a pill shape; a square gives a circle.
        float radius = Math.min(w, h) / 2f;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Save and restore confine the clip to the children's drawing.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
