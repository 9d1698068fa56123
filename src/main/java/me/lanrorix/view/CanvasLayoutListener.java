/*
 * Global layout callback that copies the user name container's current height into the canvas's
 * tipHeight on every layout pass.
 */
package me.lanrorix.view;

import android.view.ViewTreeObserver;

class CanvasLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LivingCanvas canvas;


    CanvasLayoutListener(LivingCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void onGlobalLayout() {
        canvas.tipHeight = canvas.userNameContainer.getHeight();
    }
}
