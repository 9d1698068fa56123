/*
 * Drives video recording from the record button of ActivateWaitingFragment. A press starts the
 * countdown and queues the recording start and the flag update on the camera surface; a release
 * stops both.
 */
package me.mz.lanrorix.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.dev.tools.util.LogUtils;

/**
 * 录制按钮触摸监听事件
 */
class RecordButtonTouchListener implements View.OnTouchListener {
    final ActivateWaitingFragment fragment;

    RecordButtonTouchListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    /**
     * A press starts recording and a release or cancel stops it. Any other action is consumed
     * with no effect.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            // A press while already recording is ignored, so repeated down events start only one
            // recording.
            if (!fragment.isRecording) {
                LogUtils.debug("ActivateWaitingFragment", "recordBtn Action_down");
                if (!fragment.isRecording) {
                    fragment.startPending = true;
                    fragment.startCountdown();
                    fragment.cameraSurfaceView.queueEvent(new StartRecordingRunnable(this));
                }
                // The flag is flipped on this thread before SetRecordingRunnable reads it. The
                // start event is queued first, so the renderer gets startRecording before
                // setRecordingEnabled.
                fragment.isRecording = !fragment.isRecording;
                fragment.cameraSurfaceView.queueEvent(new SetRecordingRunnable(this));
            }
        } else if(motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            fragment.stopCountdown();
            LogUtils.debug("ActivateWaitingFragment", "recordBtn Action_up");
            fragment.stopRecordVideo();
        }
        return true;
    }
}
