package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * Cancel button of the add-to-blacklist dialog: only closes it.
 */
final class AddBlacklistCloseListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
