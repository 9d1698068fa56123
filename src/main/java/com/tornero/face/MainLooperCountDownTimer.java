/*
 * Provides a restartable countdown whose callbacks run on the main looper through a TimerHandler.
 * start records the stop time on the elapsed-realtime clock and posts a message. The handler
 * compares that stop time with the clock, calling onTick at each interval and onFinish once time
 * is up. cancel removes the pending message, so no callback follows it.
 */
package com.tornero.face;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

abstract class MainLooperCountDownTimer {

    private final long millisInFuture;
    final long countDownInterval;
    /**
     * Read by TimerHandler while it holds this timer's lock.
     */
    long stopTimeMillis;

    MainLooperCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void onTick(long millisUntilFinished) {}

    public abstract void onFinish();

    private Handler handler = new TimerHandler(this, Looper.getMainLooper());

    public final void cancel() {
        handler.removeMessages(MSG);
    }

    /**
     * Removes any pending message first, so calling start again restarts the full countdown
     * instead of running a second one. A non-positive duration calls onFinish at once, on the
     * calling thread.
     */
    public final synchronized MainLooperCountDownTimer start() {
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            handler.removeMessages(MSG);
            stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(MSG));
        }
        return this;
    }

    /**
     * TimerHandler posts its messages with this same value, which is why cancel and start can
     * remove them.
     */
    private static final int MSG = 1;
}
