/*
 * Animation whose every frame passes the interpolated time, from 0 to 1, to
 * VerticalSlideLayout.applyFinalProgress; it applies nothing to the Transformation.
 */
package me.lanrorix.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SlideAnimation extends Animation {
    final VerticalSlideLayout layout;

    SlideAnimation(VerticalSlideLayout layout) {
        this.layout = layout;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        layout.applyFinalProgress(interpolatedTime);
    }
}
