package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Opens the code input as soon as all 11 digits of the number are typed.
 */
class NumberTextWatcher implements TextWatcher {
    final LoginActivity activity;

    NumberTextWatcher(LoginActivity activity) {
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
        String number = s.toString().trim();
        if (number.length() == 11) {
            activity.showCodeInput(number);
        }
    }
}
