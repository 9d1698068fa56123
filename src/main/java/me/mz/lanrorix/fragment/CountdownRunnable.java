/*
 * Ticks once a second to show the remaining time of ActivateWaitingFragment as
 * hours:minutes:seconds, reposting through the fragment's handler while time is left. At zero it
 * either reports failure through waitingCallback or marks the fragment expired.
 */
package me.mz.lanrorix.fragment;

import me.mz.lanrorix.activity.LivingOptionsActivity;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.MzApplication;

class CountdownRunnable implements Runnable {
    final ActivateWaitingFragment fragment;

    CountdownRunnable(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    @Override
    public void run() {
        // The value is split as a count of seconds: 3725 gives h = 1, m = 2 and s = 5.
        int h = (int) Math.floor(fragment.durationMillis / 3600);
        int m = (int) Math.floor((fragment.durationMillis - h * 3600) / 60);
        int s = (int) (fragment.durationMillis -h * 3600 - m * 60);

        String timeText = (fragment.padZero("" + h) + ":" + fragment.padZero("" + m) + ":" + fragment.padZero("" + s));
        fragment.timeTxt.setText(timeText);
        // 刷新一次倒计时
        fragment.durationMillis -= 1;
        // Reaching zero posts nothing more, so the countdown stops; failure is reported only on
        // LivingOptionsActivity without a ready location.
        if (fragment.durationMillis <= 0) {
            MZActivity topActivity = MzApplication.getInstance().getCurrentActivity();
            if (topActivity != null && (topActivity instanceof LivingOptionsActivity)
                    && !MzApplication.getInstance().isLocationReady()) {
                fragment.waitingCallback.callback(false);
            } else {
                fragment.expired = true;
            }
        } else {
            fragment.handler.postDelayed(fragment.timerRunnable,1000);
        }
    }
}
