/*
 * Turns camera face-detection callbacks into two events: onFaceDetected fires once when faces
 * first appear, and onFaceTimedOut fires 2 seconds after the last face. Each callback that
 * contains a face restarts a countdown timer. The ready flag is cleared on notification and set
 * again when the timer finishes, so repeated detections do not notify twice.
 */
package com.tornero.face;

import android.hardware.Camera;

public class FaceDetector implements Camera.FaceDetectionListener  {

    /**
     * 2秒内没有再次检测到人脸就认为人脸丢失
     */
    private static final long FACE_LOST_TIME = 1000 * 2;

    /**
     * 计时器的 tick 间隔
     */
    private static final long NOTIFY_INTERVAL = 1000 * 3;

    private boolean ready = true;

    /**
     * The 3 s tick interval exceeds the 2 s lifetime, so the timer never ticks and only finishes.
     */
    private MainLooperCountDownTimer timer = new FaceTimeoutTimer(this, FACE_LOST_TIME, NOTIFY_INTERVAL);

    final FaceCallback listener;

    public FaceDetector(FaceCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        // Empty arrays do not restart the timer, so the countdown runs out 2 s after the last
        // frame that had a face.
        if (faces.length != 0) {
            startTimer();
            if (!isNotified()) {
                markNotified();
                listener.onFaceDetected();
            }
        }
    }

    private MainLooperCountDownTimer startTimer() {
        return timer.start();
    }


    public void cancelTimer() {
        timer.cancel();
    }


    private boolean isNotified() {
        return !ready;
    }

    private void markNotified() {
        ready = false;
    }

    final void markReady() {
        ready = true;
    }

    public interface FaceCallback {

        void onFaceDetected();

        void onFaceTimedOut();
    }

}
