package me.lanrorix.view;

import android.content.DialogInterface;

/**
 * Button handler for the playback error dialog; it reaches the video view through the error
 * listener that built it.
 */
class ErrorDialogListener implements DialogInterface.OnClickListener {
    final VideoErrorListener owner;
    ErrorDialogListener(VideoErrorListener owner) {
        this.owner=owner;
    }
    /*
    * Once the error dialog is confirmed, inform the completion
    * listener that the video is over.
    */
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (owner.view.onCompletionListener != null) {
            owner.view.onCompletionListener.onCompletion(owner.view.mediaPlayer);
        }
    }
}
