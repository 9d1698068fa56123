/*
 * Runs on the UI thread and adds one to the activity's unusedCountS on each timer tick.
 */
package me.mz.lanrorix.activity;

class CallTimerTick implements Runnable {
    final CallTimerTask task;

    CallTimerTick(CallTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.unusedCountS++;
    }
}
