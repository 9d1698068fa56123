package com.tornero.face;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Each message recomputes the remaining time from stopTimeMillis, so late delivery does not add up
 * to drift.
 */
class TimerHandler extends Handler {

    final MainLooperCountDownTimer timer;

    TimerHandler(MainLooperCountDownTimer timer, Looper mainLooper) {
        super(mainLooper);
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        // Holds the same lock as start(), so stopTimeMillis cannot change during one pass.
        synchronized (timer) {
            final long millisLeft = timer.stopTimeMillis
                    - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                timer.onFinish();
            } else if (millisLeft < timer.countDownInterval) {
                // no tick, just delay until done
                sendMessageDelayed(obtainMessage(MSG), millisLeft);
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) delay += timer.countDownInterval;

                // Example with a 1000 ms interval: onTick takes 2300 ms, delay -1300 becomes 700,
                // landing on the next interval boundary.
                sendMessageDelayed(obtainMessage(MSG), delay);
            }
        }
    }

    /**
     * Must equal MainLooperCountDownTimer's MSG so cancel() and start() remove the messages posted here.
     */
    private static final int MSG = 1;
}
