/*
 * Hangs up a connected call. It stores lastCallState 3, shows a hangup notice, calls
 * endCallConnected for the live call, then the shared endCall cleanup.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.lanrorix.R;

class HangupClickListener implements View.OnClickListener {
    final VideoCallActivity activity;

    HangupClickListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lastCallState = 3;
        activity.showWindow(false, activity.getString(R.string.videocall_connectted_hangup_send));
        activity.endCallConnected();
        activity.endCall();
    }
}
