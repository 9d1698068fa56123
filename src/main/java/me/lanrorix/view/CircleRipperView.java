/*
 * Draws a source bitmap stretched to the view and a circle that grows from radius toward
 * maxRadius, one step per frame spaced delay milliseconds apart, then calls the RippleEndListener.
 * Each onDraw builds an offscreen bitmap and a scaled copy, draws the buffer to the canvas and
 * then recycles both.
 */
package me.lanrorix.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 类似水波纹效果的View
 */
public class CircleRipperView extends View {

    private Paint circlePaint;
    private Paint bitmapPaint;
    private Bitmap buffer;
    private Bitmap source;

    private int centerX;
    private int centerY;
    private int radius;
    private int maxRadius;
    private int delay;

    private RippleEndListener listener;

    protected CircleRipperView() {
        super(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        buffer = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(buffer);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, getWidth(), getHeight(), false);
        c.drawBitmap(scaledBitmap, new Rect(0, 0, scaledBitmap.getWidth(),
                scaledBitmap.getHeight()), new Rect(0, 0, getWidth(),
                getHeight()), bitmapPaint);

        // A zero centerX or centerY skips the circle and schedules no redraw.
        if (centerX != 0 && centerY != 0) {
            c.drawCircle(centerX, centerY, radius, circlePaint);
            // Growth is truncated to int: radius 10 becomes 12, then 14 from 14.4, then 16 from
            // 16.8. Once radius reaches maxRadius, the listener fires on that frame and no further
            // redraw is scheduled.
            if (radius < maxRadius) {
                // 每帧半径增大20%
                radius += radius * 0.2;
                postInvalidateDelayed(delay);
            } else {
                if (listener != null) {
                    listener.onRippleEnd();
                }
            }
        }
        canvas.drawBitmap(buffer, 0, 0, null);

        if (buffer != null && !buffer.isRecycled())
            buffer.recycle();

        if (scaledBitmap != null && !scaledBitmap.isRecycled())
            scaledBitmap.recycle();

        System.gc();
    }

    public interface RippleEndListener {
        void onRippleEnd();
    }

}
