/*
 * Info listener that passes each media player info event to the view's infoListener when one is
 * set, and always returns true, reporting the event as handled.
 */
package me.lanrorix.view;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final FixedTextureVideoView view;
    VideoInfoListener(FixedTextureVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        if (view.infoListener != null) {
            view.infoListener.onInfo(mp, arg1, arg2);
        }

        return true;
    }
}
