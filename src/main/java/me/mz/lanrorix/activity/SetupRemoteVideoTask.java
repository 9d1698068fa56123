package me.mz.lanrorix.activity;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * Runnable that binds the given SurfaceView to the Agora remote video for uid, using render mode
 * 1, and then invalidates the view so it redraws.
 */
class SetupRemoteVideoTask implements Runnable {
    final int uid;
    final LivingAgoraActivity activity;
    final SurfaceView view;

    SetupRemoteVideoTask(LivingAgoraActivity activity, SurfaceView view, int uid) {
        this.activity = activity;
        this.view = view;
        this.uid = uid;
    }

    public void run() {
        this.activity.rtcEngine.setupRemoteVideo(new VideoCanvas(this.view, 1, this.uid));
        this.view.invalidate();
    }
}
