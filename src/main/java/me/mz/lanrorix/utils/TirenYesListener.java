package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * "Yes" of the kick-out dialog: closes it and hands the click to the caller's listener.
 */
final class TirenYesListener implements DialogInterface.OnClickListener {
    private final DialogInterface.OnClickListener listener;

    TirenYesListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onClick(dialog, which);
    }
}
