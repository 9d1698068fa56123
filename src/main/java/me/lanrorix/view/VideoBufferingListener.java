/*
 * Buffering listener that stores the media player's latest buffered percentage, from 0 to 100, on
 * the video view.
 */
package me.lanrorix.view;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final FixedTextureVideoView view;

    VideoBufferingListener(FixedTextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        view.bufferPercentage = percent;
    }
}
