package me.mz.lanrorix.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for LivingAgoraActivity that leaves the dismissal to the activity's
 * dismissUpdateDialog.
 */
class LeaveChannelListener implements DialogInterface.OnClickListener {
    final LivingAgoraActivity activity;

    LeaveChannelListener(LivingAgoraActivity livingAgoraActivity) {
        this.activity = livingAgoraActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.dismissUpdateDialog();
    }

}
