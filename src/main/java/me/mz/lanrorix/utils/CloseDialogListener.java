package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * Cancel button of the remove-from-blacklist dialog: only closes it.
 */
final class CloseDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
