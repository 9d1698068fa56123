package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * A dialog button that hands the click to the caller's listener (confirm of the blacklist and
 * delete-friend dialogs, the video dialog).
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
