package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed code in phoneNumber; finish is enabled once a code was sent and one is
 * typed.
 */
class CodeTextWatcher implements TextWatcher {
    final VerifyPhoneNumberActivity activity;

    CodeTextWatcher(VerifyPhoneNumberActivity activity) {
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
        activity.phoneNumber = s.toString().trim();
        activity.finishBtn.setEnabled(activity.verifyCode != null && activity.phoneNumber.length() > 0);
        activity.updateButtonColors();
    }
}
