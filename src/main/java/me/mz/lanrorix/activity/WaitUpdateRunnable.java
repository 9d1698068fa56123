package me.mz.lanrorix.activity;

/**
 * Runs on the main thread after an engine error: the screen goes back to the idle waiting state.
 */
class WaitUpdateRunnable implements Runnable {
    final LivingSlideActivity activity;

    WaitUpdateRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onStateChanged(0);
    }
}
