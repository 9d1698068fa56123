package me.mz.lanrorix.fragment;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * Binds the already added remote renderer to the peer again, after a failed first try.
 */
class RemoteViewRetryTask implements Runnable {
    final AgoraLivingFragment fragment;
    final SurfaceView view;
    final int uid;

    RemoteViewRetryTask(AgoraLivingFragment fragment, SurfaceView view, int uid) {
        this.fragment = fragment;
        this.view = view;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (fragment.engine != null) {
            fragment.engine.setupRemoteVideo(new VideoCanvas(view, 3, uid));
        }
    }
}
