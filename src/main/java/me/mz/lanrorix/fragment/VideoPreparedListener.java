/*
 * Starts playback as soon as the player is prepared, unless the fragment is paused.
 */
package me.mz.lanrorix.fragment;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class VideoPreparedListener implements PLMediaPlayer.OnPreparedListener {
    private final VideoPlayerFragment fragment;

    VideoPreparedListener(VideoPlayerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer) {
        Log.i("VideoPlayerFragment", "On Prepared !");
        fragment.mediaPlayer.start();
        fragment.playerReady = false;
        // If the fragment was paused while preparing, playback is paused right after starting so
        // it does not keep running.
        if (fragment.isPaused) {
            fragment.mediaPlayer.pause();
        }
    }
}
