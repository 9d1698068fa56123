/*
 * Cancels an outgoing call. It sets lastCallState to 1 (RejectClickListener uses 2 and
 * HangupClickListener uses 3), shows a cancel notice, then calls endCallOut before the shared
 * endCall.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.lanrorix.R;

class CancelSendClickListener implements View.OnClickListener {
    final VideoCallActivity activity;

    CancelSendClickListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.lastCallState = 1;
        this.activity.showWindow(false, this.activity.getString(R.string.videocall_connecting_cancel_send));
        this.activity.endCallOut();
        this.activity.endCall();
    }
}
