/*
 * Drives a GradientView's moving gradient from a TimeAnimator. Between cycles it advances the
 * view's translationY in whole steps of elapsed time. Once totalTime passes duration minus
 * startOffset, it moves to the next colour triple, installs a new LinearGradient on the paint and
 * restarts the animator from zero. All of the animation state lives on the view; the listener
 * holds only the per-step factor.
 */
package me.lanrorix.view;

import android.animation.TimeAnimator;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.dev.tools.log.LogUtils;

class GradientTimeListener implements TimeAnimator.TimeListener {
    final GradientView view;
    final float factor;

    GradientTimeListener(GradientView view, float factor) {
        this.view = view;
        this.factor = factor;
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        long width = view.viewWidth;
        long height = 2 * view.viewHeight;
        // At the end of a cycle, one frame is first drawn with translationY at twice the view
        // height, and only then is the state reset.
        if (totalTime > (view.duration - view.startOffset)) {
            animation.cancel();
            view.translationY = height;
            view.invalidate();

            // colorIndex moves by two, so consecutive triples share one colour. With 7 colours the
            // starts run 0, 2, 4, then 6 equals length minus 1 and wraps to 0. With 6 colours, 4
            // plus 2 equals the length and also wraps to 0.
            view.colorIndex = view.colorIndex + 2;
            if (view.colorIndex == view.gradientStateColors.length - 1) {
                view.colorIndex = 0;
            }
            if (view.colorIndex + 2 == view.gradientStateColors.length) {
                view.colorIndex = 0;
            }
            view.gradientColors[0] = view.gradientStateColors[view.colorIndex + 0];
            view.gradientColors[1] = view.gradientStateColors[view.colorIndex + 1];
            view.gradientColors[2] = view.gradientStateColors[view.colorIndex + 2];
            LinearGradient linearGradient = new LinearGradient(0, 0, view.viewWidth, 2 * view.viewHeight,
                    view.gradientColors, null, Shader.TileMode.CLAMP);
            LogUtils.log("GradientView", " animation end circulationStep:" + view.colorIndex);
            view.gradientPaint.setShader(linearGradient);
            // Cancelling and restarting the animator makes totalTime count from zero again;
            // animationTime and translationY are cleared before the restart.
            view.timeAnimator.cancel();
            view.animationTime = 0;
            view.translationY = 0;
            view.updateTranslation();
            view.timeAnimator.start();
        } else {
            // Frame time is added up and turned into whole steps of elapsed, and the remainder
            // carries over. E.g. elapsed 16 with 40 ms added up gives 2 steps, moves translationY
            // by 2 × height × factor and keeps 8 ms. The view is redrawn only when at least one
            // step passed.
            view.animationTime = view.animationTime + deltaTime;
            long times = view.animationTime / view.elapsed;

            view.translationY = (view.translationY + height * times * factor);
            view.animationTime = view.animationTime % view.elapsed;
            final boolean refresh = times > 0;
            if (refresh) {
                view.invalidate();
            }
        }
    }
}
