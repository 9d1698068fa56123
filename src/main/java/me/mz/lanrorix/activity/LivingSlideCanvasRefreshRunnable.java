/*
 * Asks localCanvas to redraw; it must run on the main thread, since invalidate is only allowed
 * there.
 */
package me.mz.lanrorix.activity;

/**
 * Refreshes the local canvas when run.
 */
class LivingSlideCanvasRefreshRunnable implements Runnable {
   final LivingSlideActivity activity;
    LivingSlideCanvasRefreshRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.localCanvas.invalidate();
    }
}
