/*
 * On playback completion, sets both currentState and targetState to 5 and hides any media
 * controller. It then notifies the outside completion listener with the view's own mediaPlayer.
 * The prepared listener starts playback only when targetState is 3, so a later prepare will not
 * auto-start.
 */
package me.lanrorix.view;

import android.media.MediaPlayer;

class FixedTextureVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final FixedTextureVideoView videoView;

    FixedTextureVideoCompletionListener(FixedTextureVideoView videoView){
        this.videoView=videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp){
        // 5: playback completed
        videoView.currentState = 5;
        videoView.targetState = 5;
        if (videoView.mediaController != null){
            videoView.mediaController.hide();
        }
        if (videoView.onCompletionListener != null){
            videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
        }
    }
}
