package me.mz.lanrorix.utils;

import android.view.View;

/**
 * Send button of the stream comment dialog: the caller's listener gets the input box, whose text
 * it sends.
 */
final class StreamSendClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;

    StreamSendClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(DialogUtils.inputView);
    }
}
