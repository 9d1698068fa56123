/*
 * Pushes the fragment's isRecording value to the camera renderer, reading it when run rather than
 * when created.
 */
package me.mz.lanrorix.fragment;

class SetRecordingFlagRunnable implements Runnable {

    final ActivateWaitingFragment fragment;

    SetRecordingFlagRunnable(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    @Override
    public void run() {
        fragment.cameraSurfaceView.getRenderer().setRecordingEnabled(fragment.isRecording);
    }
}
