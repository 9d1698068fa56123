package me.mz.lanrorix.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for LivingAgoraActivity that only dismisses the dialog it was attached to;
 * the activity reference is held but not used.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final LivingAgoraActivity activity;

    DismissDialogListener(LivingAgoraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
