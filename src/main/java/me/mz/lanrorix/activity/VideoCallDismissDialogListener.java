/*
 * Dialog button handler that only dismisses the current VideoCallActivity dialog, leaving the call
 * and the activity untouched.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

class VideoCallDismissDialogListener implements DialogInterface.OnClickListener {
    final VideoCallActivity activity;

    VideoCallDismissDialogListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dismissDialog();
    }
}
