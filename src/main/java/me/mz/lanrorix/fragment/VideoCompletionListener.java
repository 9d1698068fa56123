/*
 * Loops the preview clip: while isPlayReady is true, each completion reloads videoPath and starts
 * again. Once the flag is false, the listener detaches itself so playback ends.
 */
package me.mz.lanrorix.fragment;

import android.media.MediaPlayer;
import android.net.Uri;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ActivateWaitingFragment fragment;

    VideoCompletionListener(ActivateWaitingFragment waitingFragment) {
        fragment = waitingFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!fragment.isPlayReady) {
            fragment.selectVideoView.getCircleVideoView().setOnCompletionListener(null);
        } else {
            fragment.selectVideoView.getCircleVideoView().setVideoURI(Uri.parse(fragment.videoPath));
            fragment.selectVideoView.getCircleVideoView().start();
        }
    }
}
