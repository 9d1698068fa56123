/*
 * After every edit, the trimmed ID number is stored on BindAlipayChangeActivity and
 * updateSubmitState is called. The value is stored first, so the check sees the new text.
 */
package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the new ID number and rechecks the submit button.
 */
class ChangedIdWatcher implements TextWatcher {
    final BindAlipayChangeActivity activity;

    ChangedIdWatcher(BindAlipayChangeActivity activity) {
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
        // Trimming means " 123 " is kept as "123" and a field of only spaces as an empty string.
        activity.idNumber = s.toString().trim();
        activity.updateSubmitState();
    }
}
