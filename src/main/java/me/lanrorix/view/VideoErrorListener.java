package me.lanrorix.view;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final FixedTextureVideoView view;

    VideoErrorListener(FixedTextureVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {

        Log.d(view.tag, "Error: " + framework_err + "," + impl_err);
        // Both states go to -1, the error state, so neither a pending start nor the surface size
        // callback restarts playback.
        view.currentState = -1;
        view.targetState = -1;
        if (view.mediaController != null) {
            view.mediaController.hide();
        }

        /* If an error handler has been supplied, use it and finish. */
        if (view.errorListener != null) {
            if (view.errorListener.onError(view.mediaPlayer, framework_err, impl_err)) {
                return true;
            }
        }

        /* Otherwise, pop up an error dialog so the user knows that
		 * something bad has happened. Only try and pop up the dialog
		 * if we're attached to a window. When we're going away and no
		 * longer have a window, don't bother showing the user an error.
		 */
        if (view.getWindowToken() != null) {
            view.getContext().getResources();
            int messageId;

            // Only the progressive playback error has its own message; every other code gets the
            // generic one.
            if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
            } else {
                messageId = android.R.string.VideoView_error_text_unknown;
            }

            // The dialog is not cancelable, so it only closes through the button, which reports
            // completion.
            new AlertDialog.Builder(view.getContext())
                    .setMessage(messageId)
                    .setPositiveButton(android.R.string.VideoView_error_button,
                            new ErrorDialogListener(this))
                    .setCancelable(false)
                    .show();
        }
        // Returning true keeps MediaPlayer from calling its own completion listener after the
        // error.
        return true;
    }
}
