package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * "Yes" of the exit-room and kick-out dialogs: closes it and hands the click to the caller's listener.
 */
final class ExitRoomYesListener implements DialogInterface.OnClickListener {
    private final DialogInterface.OnClickListener listener;

    ExitRoomYesListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onClick(dialog, which);
    }
}
