package me.mz.lanrorix.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses the stream comment box and opens the soft keyboard for it.
 */
final class StreamShowKeyboardRunnable implements Runnable {
    private final Context context;

    StreamShowKeyboardRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DialogUtils.inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(DialogUtils.inputView, InputMethodManager.SHOW_IMPLICIT);
    }
}
