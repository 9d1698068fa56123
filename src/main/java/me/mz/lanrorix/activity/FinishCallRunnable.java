/*
 * Cancels the call first and then finishes VideoCallActivity, so cancellation runs while the
 * activity is still alive.
 */
package me.mz.lanrorix.activity;

class FinishCallRunnable implements Runnable {
    final VideoCallActivity activity;

    FinishCallRunnable(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelCall();
        activity.finish();
    }
}
