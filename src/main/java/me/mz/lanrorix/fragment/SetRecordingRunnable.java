/*
 * Passes the fragment's isRecording, read at run time through the touch listener, to the
 * renderer's setRecordingEnabled. The touch listener queues it after the start-recording event.
 */
package me.mz.lanrorix.fragment;

class SetRecordingRunnable implements Runnable {

    final RecordButtonTouchListener buttonTouchListener;

    SetRecordingRunnable(RecordButtonTouchListener touchListener) {
        buttonTouchListener = touchListener;
    }

    @Override
    public void run() {
        buttonTouchListener.fragment.cameraSurfaceView.getRenderer()
                .setRecordingEnabled(buttonTouchListener.fragment.isRecording);
    }
}
