/*
 * Posted task that only removes the remote video view; unlike ApplyLayoutRunnable, it shows
 * nothing afterward.
 */
package me.mz.lanrorix.activity;

class ReloadRunnable implements Runnable {
    final VideoCallActivity activity;

    ReloadRunnable(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.removeRemoteView();
    }
}
