/*
 * After every edit, the trimmed new account is stored on BindAlipayChangeActivity and
 * updateSubmitState is called. The value is stored first, so the check sees the new text.
 */
package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the new account and rechecks the submit button.
 */
class ChangedAccountWatcher implements TextWatcher {
    final BindAlipayChangeActivity activity;

    ChangedAccountWatcher(BindAlipayChangeActivity activity) {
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
        // Trimming means " abc " is kept as "abc" and a field of only spaces as an empty string.
        activity.account = s.toString().trim();
        activity.updateSubmitState();
    }
}
