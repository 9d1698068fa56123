/*
 * Draws eight dots on a circle with rising alpha, and through its own Runnable moves the brightest
 * dot one place every 100 ms so the bright spot travels clockwise. The first draw starts the timer
 * and hiding stops it; run reschedules itself until stop removes it.
 */
package me.mz.lanrorix.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Spinner drawable: a ring of eight dots fading round, one step every 100 ms; for
 * ProgressBar.setIndeterminateDrawable.
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable {

    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;
    private boolean running;

    public LoadingDrawable() {
        paint.setColor(0xFFFFFFFF);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Dot centres sit radius minus dot from the middle so each dot stays inside the bounds:
        // 120 px bounds give radius 60, dot 10 and centres 50 px out.
        float radius = Math.min(b.width(), b.height()) / 2f;
        float dot = radius / 6f;
        int alpha = paint.getAlpha();
        for (int i = 0; i < DOTS; i++) {
            // Dot 0 is at the top and the angle grows clockwise, since x uses sin and y uses minus
            // cos.
            double angle = 2 * Math.PI * i / DOTS;
            // Integer math: with base alpha 255 and step 0, dot 7 gets 255 and dot 0 gets 31; each
            // step moves the full-alpha dot one place on.
            paint.setAlpha(alpha * (1 + (i + DOTS - step) % DOTS) / DOTS);
            canvas.drawCircle(b.exactCenterX() + (float) Math.sin(angle) * (radius - dot),
                    b.exactCenterY() - (float) Math.cos(angle) * (radius - dot), dot, paint);
        }
        // Restores the base alpha that setAlpha stored in the paint.
        paint.setAlpha(alpha);
        // Drawing starts the animation, so a drawable stopped by being hidden restarts when drawn
        // again.
        if (!running) {
            start();
        }
    }

    @Override
    public void run() {
        step = (step + 1) % DOTS;
        invalidateSelf();
        // Keeps the loop going; stop() removes the pending call.
        scheduleSelf(this, SystemClock.uptimeMillis() + 100);
    }

    @Override
    public void start() {
        // The guard stops repeated starts from queuing extra callbacks.
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + 100);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (!visible) {
            stop();
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
