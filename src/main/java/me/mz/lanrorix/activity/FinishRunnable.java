/*
 * Closes the living activity when posted or run.
 */
package me.mz.lanrorix.activity;

class FinishRunnable implements Runnable {

    final LivingMainActivity activity;

    FinishRunnable(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
