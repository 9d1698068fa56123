/*
 * Posted runnable that only calls WelcomeActivity.postRetryCheck, leaving timing and routing to
 * that method.
 */
package me.mz.lanrorix.activity;

class WelcomeJumpTask implements Runnable {
    final WelcomeActivity activity;

    WelcomeJumpTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.postRetryCheck();
    }
}
