/*
 * Animation that moves the layout's target from totalDragDistance toward startOffsetTop and eases
 * the drag percent from startDragPercent to 1.
 */
package me.lanrorix.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SlideBackAnimation extends Animation {
    final VerticalSlideLayout layout;

    SlideBackAnimation(VerticalSlideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {

        // moveTarget takes an offset, so the current top is subtracted; e.g. drag 300, start 0,
        // time 0.5 and top 200 give 300-150-200 = -50.
        int targetTop = layout.totalDragDistance + (int) ((layout.startOffsetTop - layout.totalDragDistance) * interpolatedTime)
                - layout.target.getTop();

        layout.currentDragPercent = layout.startDragPercent - (layout.startDragPercent - 1) * interpolatedTime;
        layout.moveTarget(targetTop, false);
    }
}
