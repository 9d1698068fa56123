package me.mz.lanrorix.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for LivingAgoraActivity that dismisses the dialog and then calls the
 * activity's stopImageObserver.
 */
class LeaveActivityListener implements DialogInterface.OnClickListener {
    final LivingAgoraActivity activity;

    LeaveActivityListener(LivingAgoraActivity livingAgoraActivity) {
        this.activity = livingAgoraActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.stopImageObserver();
    }

}
