/*
 * Handles the player's prepared callback. It marks the view prepared (state 2) and enables pause
 * and both seek directions. It then notifies the outside listener, enables the controller, records
 * the video size and applies any pending seek. It starts playback only when targetState is 3.
 * These state fields are shared with FixedTextureVideoView and its other player listeners.
 */
package me.lanrorix.view;

import android.media.MediaPlayer;

class FixedTextureVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final FixedTextureVideoView videoView;

    FixedTextureVideoPreparedListener(FixedTextureVideoView videoView){
        this.videoView=videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp){
        // 2: prepared
        videoView.currentState = 2;

        videoView.canPause = videoView.canSeekBack = videoView.canSeekForward = true;
        if (videoView.onPreparedListener != null){
            videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
        }
        if (videoView.mediaController != null){
            videoView.mediaController.setEnabled(true);
        }
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        // A seekWhenPrepared of zero means no pending seek, so seekTo is skipped. Any non-zero
        // value is applied before playback may start.
        int seekToPosition = videoView.seekWhenPrepared;
        if (seekToPosition != 0){
            videoView.seekTo(seekToPosition);
        }
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0){
            // Sizes the texture's image buffers to the decoded video, for example 1280 by 720,
            // once both dimensions are known.
            videoView.getSurfaceTexture().setDefaultBufferSize(videoView.videoWidth, videoView.videoHeight);
            // 3: playing
            if (videoView.targetState == 3){
                videoView.start();
                if (videoView.mediaController != null){
                    videoView.mediaController.show();
                }
            } else if (!videoView.isPlaying() &&
                    (seekToPosition != 0 || videoView.getCurrentPosition() > 0)){
                if (videoView.mediaController != null){
                    // Show the media controls when we're paused into a video and make 'em stick.
                    videoView.mediaController.show(0);
                }
            }
        } else{
            // We don't know the video size yet, but should start anyway.
            // The video size might be reported to us later.
            if (videoView.targetState == 3){
                // With an unknown size, playback still starts if requested. The size listener
                // sizes the buffers later when the size arrives.
                videoView.start();
            }
        }
    }
}
