/*
 * A countdown that, when it finishes, rearms its FaceDetector for the next detection and reports
 * the timeout to the detector's listener.
 */
package com.tornero.face;

class FaceTimeoutTimer extends MainLooperCountDownTimer {

    final FaceDetector owner;

    FaceTimeoutTimer(FaceDetector owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.markReady();
        owner.listener.onFaceTimedOut();
    }
}
