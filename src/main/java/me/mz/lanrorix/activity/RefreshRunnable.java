/*
 * Re-queries the user's info and then restarts the activity's timeout, in that order.
 */
package me.mz.lanrorix.activity;

class RefreshRunnable implements Runnable {

    final LivingMainActivity activity;

    RefreshRunnable(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryUserInfo();
        activity.startTimeout();
    }
}
