/*
 * Accept button handler that passes straight to VideoCallActivity.connectCall; all connection
 * setup happens in that method, not here.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class VideoCallAcceptClickListener implements View.OnClickListener {
    final VideoCallActivity activity;

    VideoCallAcceptClickListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.connectCall();
    }
}
