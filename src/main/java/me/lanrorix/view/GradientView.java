/*
 * Draws a rectangular fill whose two-colour linear gradient slides vertically while a TimeAnimator
 * steps through a list of state colours. onSizeChanged builds the first shader and the paths from
 * the view size, and startAnimation resets the counters and installs a time listener that rebuilds
 * the shader and invalidates each frame. onDraw fills the rectangle with that shader and then
 * strokes a second copy with borderPaint. The colour list must be set before a size change, timing
 * change or animation start, since each of these reads it.
 */
package me.lanrorix.view;

import android.animation.TimeAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GradientView extends FrameLayout {
    public static final int[] DEFAULT_COLORS = {0xFFFFFFFF, 0xFF000000};
    TimeAnimator timeAnimator = new TimeAnimator();
    Paint gradientPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Path topPath;
    private Path bottomPath;
    private Path scratchPath = new Path();
    int[] gradientStateColors;
    /**
     * Only indexes 0 and 1 change while animating; index 2 keeps the colour copied in
     * onSizeChanged.
     */
    int[] gradientColors = new int[3];
    int colorIndex;
    float translationY;
    int viewWidth;
    int viewHeight;
    long startOffset;
    long animationTime;
    long duration;
    long elapsed;
    private boolean startAnimationOnCreation;
    private float sidesGap;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Reads the first three state colours, so the list needs at least three entries before the
        // first layout.
        gradientColors[0] = gradientStateColors[0];
        gradientColors[1] = gradientStateColors[1];
        gradientColors[2] = gradientStateColors[2];
        // Diagonal gradient from the top-left corner to (width, twice the height), so only the
        // upper half of the colour range shows at first.
        Shader gradient =
                new LinearGradient(0, 0, viewWidth, viewHeight * 2, gradientColors, null,
                        Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
        topPath = createPath(viewWidth, viewHeight, sidesGap);
        bottomPath = createPath(viewWidth, viewHeight, sidesGap);
        updateTranslation();
        if (startAnimationOnCreation) {
            startAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The scratch path is a Path object for saving unnecessary allocations.
        canvas.save();
        // The canvas shift and the path offset cancel for the shape, so the fill stays in place
        // while the shader is applied in the shifted coordinates.
        canvas.translate(0, -translationY);
        topPath.offset(0, translationY, scratchPath);
        canvas.drawPath(scratchPath, gradientPaint);
        canvas.restore();
        // Drawn after restore, so the border copy is never shifted.
        canvas.drawPath(bottomPath, borderPaint);
        super.onDraw(canvas);
    }

    private Path createPath(float width, float height, float sidesGap) {
        Path path = new Path();

        final float left = 0;
        final float top = 0;
        // Right and bottom are one pixel inside the size, e.g. a 100 by 40 view gives corners
        // (0,0) and (99,39).
        final float right = width - 1;
        final float bottom = height - 1;

        final float[] LB = {left, bottom};
        final float[] LT = {left, top};
        final float[] RT = {right, top};
        final float[] RB = {right, bottom};

        // Draw path
        path.moveTo(LB[0], LB[1]);
        path.lineTo(LT[0], LT[1]);
        path.lineTo(RT[0], RT[1]);
        path.lineTo(RB[0], RB[1]);
        path.lineTo(LB[0], LB[1]);

        return path;
    }

    public void setStartAnimationOnCreation(boolean startAnimationOnCreation) {
        this.startAnimationOnCreation = startAnimationOnCreation;
    }

    public void setGradientStatesColors(int[] gradientStatesColors) {
        List<Integer> stateList = new ArrayList<>();
        for (int i = 0; i < gradientStatesColors.length; i++) {
            stateList.add(gradientStatesColors[i]);
        }
        // The list round trip yields a new array, so later edits to the caller's array do not
        // reach the view.
        gradientStatesColors = toIntArray(stateList);
        this.gradientStateColors = gradientStatesColors;
    }

    public void setLifetime(long lifetime) {
        setTimings(lifetime, 0);
    }

    public void setTimings(long lifetime, long startOffset) {
        duration = lifetime;
        this.startOffset = startOffset;
        // Recomputed at once so a new offset moves the gradient before the next start.
        updateTranslation();
    }

    public void setSidesGap(float sidesGap) {
        this.sidesGap = sidesGap;
    }

    public void startAnimation() {
        reset();
        updateTranslation();
        // Builds the listener after reset() so a restart begins from colour index 0 and a fresh
        // offset.
        final float animationDurationPerCycle = (float) elapsed / duration;
        final int colorIndexPerCycle = gradientStateColors.length - 1;
        timeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(final TimeAnimator animation, final long totalTime,
                                     final long deltaTime) {
                animationTime += deltaTime;
                // Several periods can pass in one long frame; each lap advances the colour pair
                // once, and the index wraps when no next colour is left, e.g. with 4 colours it
                // cycles 0, 1, 2, 0.
                while (animationTime >= duration) {
                    animationTime = animationTime - duration;
                    colorIndex++;
                    if (colorIndex + 1 >= gradientStateColors.length) {
                        colorIndex = 0;
                    }
                }
                gradientColors[0] = gradientStateColors[colorIndex];
                gradientColors[1] = gradientStateColors[colorIndex + 1];
                // The gradient moves two view heights per period, e.g. height 100, duration 1000
                // ms and a 16 ms frame add 3.2.
                translationY += (viewHeight * 2f) / duration * deltaTime;

                //颜色混合
                Shader gradient =
                        new LinearGradient(0, translationY - viewHeight * 2, viewWidth,
                                translationY, gradientColors, null, Shader.TileMode.CLAMP);
                gradientPaint.setShader(gradient);

                invalidate();
            }
        });
        timeAnimator.start();
    }

    public void reset() {
        timeAnimator.cancel();
        animationTime = 0;
        translationY = 0;
        colorIndex = 0;
    }

    public void updateTranslation() {
        // Float division: startOffset 250 with duration 1000 and height 100 gives translationY 50;
        // a duration of 0 makes it infinite or NaN.
        final float offset = (float) startOffset / this.duration;
        final int iterationCount = gradientStateColors.length - 1;
        translationY = offset * (viewHeight * 2);
    }

    public int[] toIntArray(List<Integer> list) {
        int[] ret = new int[list.size()];
        for (int i = 0; i < ret.length; i++)
            ret[i] = list.get(i);
        return ret;
    }

    protected GradientView() {
        super(null);
    }
}
