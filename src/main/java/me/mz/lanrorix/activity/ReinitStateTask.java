package me.mz.lanrorix.activity;

/**
 * Runnable for LivingAgoraActivity that calls resetCompare and then applyCountdown with the stored
 * state, in that order.
 */
class ReinitStateTask implements Runnable {
    final int state;
    final LivingAgoraActivity activity;

    ReinitStateTask(LivingAgoraActivity livingAgoraActivity, int i) {
        this.activity = livingAgoraActivity;
        this.state = i;
    }

    public void run() {
        this.activity.resetCompare();
        this.activity.applyCountdown(this.state);
    }
}
