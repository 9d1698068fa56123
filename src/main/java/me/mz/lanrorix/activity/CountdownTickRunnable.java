/*
 * Advances the verify-code countdown by one tick on the UI thread. The button shows the current
 * seconds before the count is decremented.
 */
package me.mz.lanrorix.activity;

class CountdownTickRunnable implements Runnable {
    final VerifyCountdownTask task;
    CountdownTickRunnable(VerifyCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.sendCodeBtn.setText(task.activity.countdownSeconds + "s");
        task.activity.countdownSeconds--;
        // With a start of 60, the button shows 60s down to 0s, then the value reaches -1 and the
        // countdown stops.
        if (task.activity.countdownSeconds == -1) {
            task.activity.stopCountdown();
        }
    }
}
