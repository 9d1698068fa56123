/*
 * Handles the positive button of a room dialog by making the multi-user room activity leave its
 * room.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {

    final LivingMultipleRoomActivity activity;

    DialogConfirmListener(LivingMultipleRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.leaveRoom();
    }
}
