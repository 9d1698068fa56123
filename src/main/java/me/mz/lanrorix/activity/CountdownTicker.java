/*
 * Ticks a waiting countdown once per second by reposting itself on the activity's main handler. It
 * keeps running until the callback is removed from that handler.
 */
package me.mz.lanrorix.activity;

class CountdownTicker implements Runnable {

    final LivingMainActivity activity;

    CountdownTicker(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.countdownSeconds--;
        activity.showWaitingCountdown(activity.countdownSeconds);

        // The value 0 is shown before the reset. From 1 the screen shows 0, the counter becomes
        // 60, and the next tick shows 59.
        if (activity.countdownSeconds == 0) {
            activity.countdownSeconds = 60;
        }
        activity.mainHandler.postDelayed(this, 1000);
    }
}
