/*
 * Dismisses the stream comment dialog it was built with when the close view is clicked, and does
 * nothing else.
 */
package me.mz.lanrorix.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the stream comment dialog.
 */
final class StreamClearClickListener implements View.OnClickListener {
    private final Dialog dialog;

    StreamClearClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
