/*
 * On playback completion, clears the RTMP-playing flag, fills the progress bar and moves on to the
 * next message.
 */
package me.mz.lanrorix.fragment;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class PlayerCompletionListener implements PLMediaPlayer.OnCompletionListener {
    final VideoPlayerFragment fragment;

    PlayerCompletionListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(PLMediaPlayer player) {
        Log.d("VideoPlayerFragment", "Play Completed !");
        fragment.isRtmpPlaying = false;
        // Only the bar update is posted to the UI thread; playNextMessage runs on the calling
        // thread right after the post.
        fragment.getActivity().runOnUiThread(new CompletionProgressTask(this));
        fragment.playNextMessage();
    }
}
