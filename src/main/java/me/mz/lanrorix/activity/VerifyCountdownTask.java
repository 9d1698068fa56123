/*
 * A timer task for the verify-code countdown. Each run posts one CountdownTickRunnable to the UI
 * thread, because the Timer thread must not touch views.
 */
package me.mz.lanrorix.activity;

import java.util.TimerTask;

class VerifyCountdownTask extends TimerTask {
    final VerifyPhoneNumberActivity activity;
    VerifyCountdownTask(VerifyPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownTickRunnable(VerifyCountdownTask.this));
    }
}
