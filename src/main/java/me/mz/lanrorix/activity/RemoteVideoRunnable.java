/*
 * Attaches a remote user's stream to a SurfaceView. It hands the engine a VideoCanvas built with
 * render mode value 1 and the given uid, then invalidates the view so it redraws.
 */
package me.mz.lanrorix.activity;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

class RemoteVideoRunnable implements Runnable {
    final VideoCallActivity activity;
    final SurfaceView view;
    final int uid;

    RemoteVideoRunnable(VideoCallActivity activity, SurfaceView view, int uid) {
        this.activity = activity;
        this.view = view;
        this.uid = uid;
    }

    @Override
    public void run() {
        this.activity.rtcEngine.setupRemoteVideo(new VideoCanvas(view, 1, this.uid));
        this.view.invalidate();
    }
}
