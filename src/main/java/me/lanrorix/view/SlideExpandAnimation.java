/*
 * Animation that passes each frame's interpolated time to applyAnimationProgress, logging it, then
 * forces the target's top to 0 and its bottom to twice the total drag distance.
 */
package me.lanrorix.view;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class SlideExpandAnimation extends Animation {
    final VerticalSlideLayout layout;

    SlideExpandAnimation(VerticalSlideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        Log.d("VerticalSlideLayout","interpolatedTime = "+interpolatedTime);
        layout.applyAnimationProgress(interpolatedTime);
        layout.target.setTop(0);
        layout.target.setBottom(layout.getTotalDragDistance()*2);
    }
}
