package me.lanrorix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dark mask over a video with a clear circle in the middle. The circle grows with the level
 * (0 = fully covered, 5 and above = fully open); a level change is animated over maxProgress
 * ticks of 100 ms by ProgressTick.
 */
public class CircleScaleView extends View {

    private static final int FULL_LEVEL = 5;

    final Handler handler = new Handler(Looper.getMainLooper());
    int progress;
    int maxProgress = 10;
    private int level;
    private float fromRadius;
    private float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CircleScaleView(Context context) {
        this(context, null);
    }

    public CircleScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(235, 20, 20, 20));
        paint.setStyle(Paint.Style.FILL);
        progress = maxProgress + 1;
    }

    /** Sets the level the next start() animates to. */
    public void setLevel(int level) {
        this.level = Math.max(0, level);
    }

    /** Animates the clear circle from its current size to the one of the level. */
    public void start() {
        fromRadius = radius;
        progress = 0;
        handler.removeCallbacksAndMessages(null);
        handler.post(new ProgressTick(this));
    }

    public void updateMask(int count) {
        setLevel(count);
        start();
    }

    /** Back to fully covered, without animation. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        level = 0;
        radius = 0;
        progress = maxProgress + 1;
        invalidate();
    }

    public void resize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
        invalidate();
    }

    private float targetRadius() {
        float half = (float) Math.hypot(getWidth(), getHeight()) / 2f;
        return half * Math.min(level, FULL_LEVEL) / FULL_LEVEL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float target = targetRadius();
        if (progress <= maxProgress) {
            radius = fromRadius + (target - fromRadius) * progress / maxProgress;
            progress++;
        } else {
            radius = target;
        }
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (radius > 0) {
            path.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
