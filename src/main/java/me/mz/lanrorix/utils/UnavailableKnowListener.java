package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * "Got it" of the room-unavailable dialog: only closes it.
 */
final class UnavailableKnowListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
