/*
 * End callback that disposes of a finished flip image: it drops the drawable and removes the view
 * from the canvas's flip layout. It then asks the canvas to add a new flip image at the same index
 * with code 0.
 */
package me.lanrorix.view;

import android.view.View;

class FlipRemoveListener implements FlipRoundedImageView.EndCallback {
    final LivingCanvas canvas;
    final FlipRoundedImageView view;
    final int index;

    FlipRemoveListener(LivingCanvas canvas, FlipRoundedImageView view, int index) {
        this.canvas = canvas;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onEnd(View v) {
        final int code = 0;
        view.setImageDrawable(null);
        canvas.flipLayout.removeView(view);
        canvas.addFlipImage(code, index);
    }
}
