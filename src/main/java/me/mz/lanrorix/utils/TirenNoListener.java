package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * "No" of the kick-out dialog: only closes it.
 */
final class TirenNoListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
