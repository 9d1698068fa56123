/*
 * When run, calls invalidate on the activity's remote canvas.
 */
package me.mz.lanrorix.activity;

class UpdateRunnable implements Runnable {
   final LivingSlideActivity activity;
   UpdateRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.remoteCanvas.invalidate();
    }
}
