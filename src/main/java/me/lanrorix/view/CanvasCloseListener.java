/*
 * Click handler that hides the canvas's hand indicator layout with GONE, so it no longer takes up
 * layout space.
 */
package me.lanrorix.view;

import android.view.View;

class CanvasCloseListener implements View.OnClickListener {
    final LivingCanvas canvas;
    CanvasCloseListener(LivingCanvas canvas) {
        this.canvas = canvas;
    }
    @Override public void onClick(View view) {
        canvas.handIndicatorLayout.setVisibility(View.GONE);
    }
}
