/*
 * After each edit of the phone field, re-evaluates the send-code button by matching the trimmed
 * text against the activity's phoneRegex, but only while codeState is 2.
 */
package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send-code button for a valid number while no countdown runs.
 */
class VerifyPhoneTextWatcher implements TextWatcher {
    final VerifyPhoneNumberActivity activity;

    VerifyPhoneTextWatcher(VerifyPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // In any other codeState the edit leaves the button's enabled state and colors as they
        // were.
        if (activity.codeState == 2) {
            activity.sendCodeBtn.setEnabled(s.toString().trim().matches(activity.phoneRegex));
            // Colors are refreshed after setEnabled so they follow the new state.
            activity.updateButtonColors();
        }
    }
}
