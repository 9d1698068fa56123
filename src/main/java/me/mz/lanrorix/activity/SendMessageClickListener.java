/*
 * Tap handler that sets both hand-indicator labels on the remote canvas to empty strings, then
 * swaps the video views using the current videoSwapState.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final VideoCallActivity activity;

    SendMessageClickListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.remoteCanvas.setHandIndicatorText("", "");
        this.activity.swapVideoViews(this.activity.videoSwapState);
    }
}
