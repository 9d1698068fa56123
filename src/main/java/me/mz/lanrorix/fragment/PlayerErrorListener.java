/*
 * Maps PLMediaPlayer error codes to a status tip and a recovery path. Each error clears the
 * RTMP-playing flag, shows any tip and releases the player. It then either schedules a reconnect
 * or advances to the next message.
 */
package me.mz.lanrorix.fragment;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class PlayerErrorListener implements PLMediaPlayer.OnErrorListener {
    final VideoPlayerFragment fragment;

    PlayerErrorListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(PLMediaPlayer player, int errorCode) {
        // retry is set only for prepare timeout, empty playlist, connection timeout and stream
        // disconnected. Every other code, listed or not, goes on to the next message.
        boolean retry = false;
        String tip = "unknown error !";
        fragment.isRtmpPlaying = false;
        Log.e("VideoPlayerFragment", "Error happened, errorCode = " + errorCode);
        // Unlisted codes keep the default unknown-error tip; for example, -3 shows that tip and
        // then plays the next message.
        switch (errorCode) {
            case -2:
                tip = "Invalid URL !";
                break;
            case -1:
                // No message is shown for this code
                tip = null;
                break;
            case -2002:
                tip = "Read frame timeout !";
                break;
            case -2001:
                tip = "Prepare timeout !";
                retry = true;
                break;
            case -875574520:
                tip = "404 resource not found !";
                break;
            case -825242872:
                tip = "Unauthorized Error !";
                break;
            case -541478725:
                tip = "Empty playlist !";
                retry = true;
                break;
            case -111:
                tip = "Connection refused !";
                break;
            case -110:
                tip = "Connection timeout !";
                retry = true;
                break;
            case -11:
                tip = "Stream disconnected !";
                retry = true;
                break;
            case -5:
                tip = "Network IO Error !";
                break;
        }
        if (tip != null) {
            fragment.showStatusText(tip);
        }
        // The player is released before either path is taken.
        fragment.releasePlayer();
        if (retry) {
            // Progress updates stop before the reconnect message is sent.
            fragment.stopProgressUpdate();
            fragment.sendReconnectMessage();
        }
        if (!retry) {
            fragment.playNextMessage();
        }
        // The method always returns true, reporting the error to the player as handled.
        return true;
    }
}
