/*
 * Timer task for VideoCallActivity that moves each tick onto the UI thread, because
 * java.util.Timer runs its tasks on a background thread.
 */
package me.mz.lanrorix.activity;

import java.util.TimerTask;

class CallTimerTask extends TimerTask {
    final VideoCallActivity activity;

    CallTimerTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new CallTimerTick(this));
    }
}
