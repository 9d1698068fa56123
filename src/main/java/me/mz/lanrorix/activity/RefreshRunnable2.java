package me.mz.lanrorix.activity;

/**
 * Refreshes the local canvas when run.
 */
class RefreshRunnable2 implements Runnable {
   final LivingSlideActivity activity;
    RefreshRunnable2(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.localCanvas.invalidate();
    }
}
