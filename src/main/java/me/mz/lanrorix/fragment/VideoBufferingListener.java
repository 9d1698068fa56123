/*
 * Logs the player's buffering progress as a percentage and changes no state.
 */
package me.mz.lanrorix.fragment;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class VideoBufferingListener implements PLMediaPlayer.OnBufferingUpdateListener {
    private final VideoPlayerFragment fragment;

    VideoBufferingListener(VideoPlayerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
        Log.d("VideoPlayerFragment", "onBufferingUpdate: " + percent + "%");
    }
}
