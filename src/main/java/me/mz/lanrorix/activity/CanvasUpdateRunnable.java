/*
 * Plays the favor animation at the centre of one room canvas. It is a Runnable so callers can post
 * it to a handler or the UI thread.
 */
package me.mz.lanrorix.activity;

import me.lanrorix.view.LivingCanvasMultiple;

class CanvasUpdateRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;

    final LivingCanvasMultiple canvas;

    CanvasUpdateRunnable(LivingMultipleRoomActivity activity, LivingCanvasMultiple canvas) {
        this.activity = activity;
        this.canvas = canvas;
    }

    @Override
    public void run() {
        canvas.playFavorAtCenter();
    }
}
