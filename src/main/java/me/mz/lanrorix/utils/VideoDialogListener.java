package me.mz.lanrorix.utils;

import android.content.DialogInterface;

/**
 * Button of the video dialog: hands the click to the caller's listener, which closes the dialog.
 */
final class VideoDialogListener implements DialogInterface.OnClickListener {
    private final DialogInterface.OnClickListener listener;

    VideoDialogListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
    }
}
