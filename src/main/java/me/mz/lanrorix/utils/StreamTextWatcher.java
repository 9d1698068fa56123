package me.mz.lanrorix.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

/**
 * Enables the send button of the stream comment box only while it holds text.
 */
final class StreamTextWatcher implements TextWatcher {
    private final ImageView send;

    StreamTextWatcher(ImageView send) {
        this.send = send;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        send.setEnabled(s.length() > 0);
    }
}
