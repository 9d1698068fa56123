/*
 * Handles a reported video size change. It reads the size from the player rather than the callback
 * arguments, and ignores the report if either dimension is zero. Otherwise it resizes the texture
 * buffers, requests layout, passes the size to adjustSize and logs it under the view's tag.
 */
package me.lanrorix.view;

import android.media.MediaPlayer;
import android.util.Log;

class FixedTextureVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final FixedTextureVideoView videoView;

    FixedTextureVideoSizeListener(FixedTextureVideoView videoView){
        this.videoView=videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height){
        // 视频尺寸
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0){
            videoView.getSurfaceTexture().setDefaultBufferSize(videoView.videoWidth, videoView.videoHeight);
            videoView.requestLayout();
            videoView.adjustSize(videoView.videoWidth, videoView.videoHeight);
            Log.d(videoView.tag, 
                    String.format("OnVideoSizeChangedListener, mVideoWidth=%d,mVideoHeight=%d"
                            , videoView.videoWidth, videoView.videoHeight));
        }
    }
}
