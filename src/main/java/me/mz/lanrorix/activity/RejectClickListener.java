/*
 * Rejects an incoming call. It sets lastCallState to 2, shows a reject notice, then calls
 * cancelCallOut before the shared endCall cleanup.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import me.mz.lanrorix.R;

class RejectClickListener implements View.OnClickListener {
    final VideoCallActivity activity;

    RejectClickListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.lastCallState = 2;
        this.activity.showWindow(false, this.activity.getString(R.string.videocall_connecting_reject_receive));
        this.activity.cancelCallOut();
        this.activity.endCall();
    }
}
