package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * "No" of the exit-room dialog: only closes it.
 */
final class ExitRoomNoListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
