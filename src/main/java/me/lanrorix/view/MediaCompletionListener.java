/*
 * When the selection view's circle video finishes, replays the clip at videoPath while
 * hasSelectVideo is set, giving a loop, and otherwise removes the completion listener from that
 * video.
 */
package me.lanrorix.view;

import android.media.MediaPlayer;
import android.net.Uri;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final ActivityView activityView;

    MediaCompletionListener(ActivityView view) {
        activityView = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!activityView.hasSelectVideo) {
            activityView.selectView.getCircleVideoView().setOnCompletionListener(null);
        } else {
            activityView.selectView.getCircleVideoView().setVideoURI(Uri.parse(activityView.videoPath));
            activityView.selectView.getCircleVideoView().start();
        }
    }
}
