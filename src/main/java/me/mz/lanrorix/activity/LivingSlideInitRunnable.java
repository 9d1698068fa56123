/*
 * When run, shows the activity pop-up and then schedules the idle check, in that order.
 */
package me.mz.lanrorix.activity;

class LivingSlideInitRunnable implements Runnable {
    final LivingSlideActivity activity;
    LivingSlideInitRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showActivityPopup();
        activity.scheduleIdleCheck();
    }
}
