/*
 * After every edit, the BindAlipayActivity button is rechecked through updateButtonState. The
 * Editable is not read, so one instance works for any of the fields it is attached to.
 */
package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rechecks the bind button when the account, name or ID number changes.
 */
class AccountTextWatcher implements TextWatcher {
    final BindAlipayActivity activity;

    AccountTextWatcher(BindAlipayActivity activity) {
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
        activity.updateButtonState();
    }
}
