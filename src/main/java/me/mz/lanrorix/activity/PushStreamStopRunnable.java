/*
 * Runnable that, when run, asks the push-stream activity to request the audio permission.
 */
package me.mz.lanrorix.activity;

class PushStreamStopRunnable implements Runnable {
    final PushLivingStreamActivity activity;

    PushStreamStopRunnable(PushLivingStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestAudioPermission();
    }
}
