package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * Confirm button of the remove-from-blacklist dialog: hands the click to the caller's listener.
 */
final class ForwardClickListener implements DialogInterface.OnClickListener {
    private final DialogInterface.OnClickListener listener;

    ForwardClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
    }
}
