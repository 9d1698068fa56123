/*
 * One-second countdown that reposts itself on every run and never stops by itself, so it must be
 * removed from timeoutHandler.
 */
package me.mz.lanrorix.activity;

class CountdownRunnable implements Runnable
{
    CountdownRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.countdownSeconds = activity.countdownSeconds - 1;
        activity.showCountdown(activity.countdownSeconds);
        // After 0 is shown, the value resets to 60, so the next tick shows 59.
        if(activity.countdownSeconds == 0)
            activity.countdownSeconds = 60;
        activity.timeoutHandler.postDelayed(this, 1000L);
    }

    final LivingSlideActivity activity;
}
