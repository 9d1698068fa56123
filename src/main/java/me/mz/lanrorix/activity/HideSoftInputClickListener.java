/*
 * Closes the soft keyboard when the view this listener is attached to is clicked.
 */
package me.mz.lanrorix.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideSoftInputClickListener implements View.OnClickListener {
    final UpdateAccountInfoActivity activity;
    HideSoftInputClickListener(UpdateAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The clicked view's window token picks the window, and flag 0 hides the keyboard
        // whichever way it was opened.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
    }
}
