/*
 * Animates a shrinking circular crop of a bitmap. setBitmap stores a downscaled copy, and
 * startRipple sets the radii and the frame delay. Each onDraw stretches the copy to the view size,
 * draws one frame and schedules the next with postInvalidateDelayed. Frames first shrink a
 * bitmap-filled circle by a fifth each time down to screenRadius, then step a circular cut-out
 * down toward lastRadius in equal parts. After that a draw calls the listener instead.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;

import me.mz.lanrorix.utils.BitmapUtils;
import me.mz.lanrorix.utils.StorageUtils;

public class SmallRippleView extends View {
    private RippleListener listener;
    private int centerY;
    private int centerX;
    private Paint circlePaint;
    private Paint bitmapPaint;
    private Bitmap scaledBitmap;

    BitmapShader shader;
    private int radius;
    private int screenRadius;
    private int lastRadius;
    private int frameDelay;
    int step;

    public SmallRippleView(Context context) {
        super(context);
        circlePaint = new Paint();
    }

    public interface RippleListener {
        void onRippleFinish();
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Keeps a copy at one sixth of each side, so 1200x1800 becomes 200x300, and passes it
            // to BitmapUtils.saveBitmap. A null bitmap leaves the previous copy in place.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6,
                    false);
            BitmapUtils.saveBitmap(StorageUtils.lanrorixDir, scaledBitmap);
        }
    }

    /**
     * Starts the ripple of the bitmap last set: from radius down to screenRadius, then toward
     * lastRadius, one frame every frameDelay ms; listener is told when it ends.
     */
    public void startRipple(int radius, int screenRadius, int lastRadius, int frameDelay, RippleListener listener) {
        this.radius = radius;
        this.screenRadius = screenRadius;
        this.lastRadius = lastRadius;
        this.frameDelay = frameDelay;
        this.listener = listener;
        // step counts the second-phase frames, so it restarts for each ripple.
        step = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until startRipple has set screenRadius.
        if (screenRadius == 0) {
            return;
        }
        // Stretched to the view size for every frame and recycled at the end of onDraw.
        Bitmap scaledBitmap1 = Bitmap.createScaledBitmap(scaledBitmap, getWidth(), getHeight(), false);

        shader = new BitmapShader(scaledBitmap1, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        centerX = scaledBitmap1.getWidth() / 2;
        centerY = scaledBitmap1.getHeight() / 2;
        circlePaint.setShader(shader);

        Log.d("CircleRippleView", "radius:" + radius + " screenRadius:" + screenRadius);
        if (radius > screenRadius) {
            canvas.drawCircle(centerX, centerY, radius, circlePaint);
            // Starting at 1000 with screenRadius 500, the drawn radii are 1000, 800, 640 and 512;
            // 409 is then clamped to 500, which moves to the second phase.
            radius = (int) (radius - radius * 0.2);
            if (radius <= screenRadius) {
                radius = screenRadius;
            }
            postInvalidateDelayed(frameDelay);
        } else if (radius <= screenRadius && radius > lastRadius) {
            Log.d("CircleRippleView", "radius:" + radius + " screenRadius:" + screenRadius + " lastRadius:" + lastRadius);
            step += 1;
            // Steps are at least 1 px. With screenRadius 500 and lastRadius 100, the step is 80
            // and the radii are 420, 340, 260, 180 and 100; the draw after that calls the
            // listener.
            int i = Math.max(1, (screenRadius - lastRadius) / 5);
            radius = screenRadius - (i * step);// 分五步缩小到 lastRadius

            Log.d("CircleRippleView", "scale:" + (float) radius / (float) screenRadius);
            Rect src = new Rect();
            src.left = 0;
            // A full-width band 2 * screenRadius high around the vertical center is stretched into
            // a square of that side and cut to a circle, then drawn into a square of side 2 *
            // radius around the center.
            src.top = scaledBitmap1.getHeight() / 2 - screenRadius;
            src.right = scaledBitmap1.getWidth();
            src.bottom = scaledBitmap1.getHeight() / 2 + screenRadius;

            Rect dst = new Rect();
            dst.left = scaledBitmap1.getWidth() / 2 - radius;
            dst.top = scaledBitmap1.getHeight() / 2 - radius;
            dst.right = scaledBitmap1.getWidth() / 2 + radius;
            dst.bottom = scaledBitmap1.getHeight() / 2 + radius;
            Bitmap b = extractRegion(scaledBitmap1, null, src, screenRadius * 2, screenRadius * 2, screenRadius * 2, screenRadius * 2);
            canvas.drawBitmap(b, new Rect(0, 0, b.getWidth(), b.getHeight()), dst, bitmapPaint);
            postInvalidateDelayed(frameDelay);
        } else if (listener != null) {
            listener.onRippleFinish();
        }

        if (scaledBitmap1 != null && !scaledBitmap1.isRecycled()) {
            scaledBitmap1.recycle();
        }
        System.gc();
    }

    /**
     * Returns null when any size is 0. Otherwise it builds a new dstW by dstH ARGB bitmap and
     * stretches src onto (0, 0, srcW, srcH).
     */
    private Bitmap extractRegion(Bitmap source, Bitmap to,
                                 Rect src, int srcW, int srcH, int dstW, int dstH) {
        Bitmap subset = null;
        if (dstW != 0 && dstH != 0 && srcW != 0 && srcH != 0) {
            RectF originRectF = new RectF(0.0F, 0.0F, (float) srcW, (float) srcH);
            subset = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888);
            Matrix m = new Matrix();
            RectF srcRect = new RectF(src);
            m.setRectToRect(srcRect, originRectF, Matrix.ScaleToFit.FILL);
            subset = drawCircleBitmap(source, subset, m);
        }
        return subset;
    }

    private Bitmap drawCircleBitmap(Bitmap source, Bitmap target, Matrix m) {
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        // This circle is the mask: with SRC_IN, the bitmap drawn next keeps its pixels only where
        // the circle already covered the target.
        canvas.drawCircle(source.getWidth() / 2, source.getWidth() / 2, source.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(source, m, paint);
        return target;
    }
}
