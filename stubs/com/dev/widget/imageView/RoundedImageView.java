/* Stand-in for the private com.dev.widget library: an ImageView clipped to an oval or a rounded rectangle. */
package com.dev.widget.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private boolean oval;
    private float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    /** Radius in pixels. */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (oval || cornerRadius > 0) {
            clip.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            if (oval) {
                clip.addOval(bounds, Path.Direction.CW);
            } else {
                clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
