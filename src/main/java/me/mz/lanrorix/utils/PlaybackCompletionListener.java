/*
 * Reacts to the end of MediaPlayer playback by logging the file, resetting the owner's play state
 * and notifying its listener.
 */
package me.mz.lanrorix.utils;

import android.media.MediaPlayer;

import com.dev.tools.util.LogUtils;

class PlaybackCompletionListener implements
        MediaPlayer.OnCompletionListener {

    final MediaPlayTool owner;

    PlaybackCompletionListener(MediaPlayTool owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.debug("MediaPlayTools", "[MediaPlayTools - setOnCompletionListener] Play file[" + owner.playingFile + "] com");
        // The state is set to 0 before the listener runs, so the listener sees the reset value.
        owner.playState = 0;
        if (owner.listener != null) {
            owner.listener.onPlayComplete();
        }
    }
}
