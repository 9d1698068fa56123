/*
 * Runnable that starts face detection on the camera view when one exists, then marks detection
 * active.
 */
package me.mz.lanrorix.fragment;

class FaceDetectionTask implements Runnable {
    final ActivateRunningFragment fragment;

    FaceDetectionTask(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.cameraView != null) {
            fragment.cameraView.startFaceDetection();
        }
        // The flag is set even when there is no camera view.
        fragment.faceDetectActive = true;
    }
}
