/*
 * After every edit, the trimmed nickname is stored on AddAccountInfoActivity and
 * checkSubmitEnabled is called. The value is stored first, so the check sees the new text.
 */
package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed nickname and rechecks the submit conditions.
 */
class NickNameWatcher implements TextWatcher {
    final AddAccountInfoActivity activity;

    NickNameWatcher(AddAccountInfoActivity activity) {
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
        // Trimming means " Amy " is kept as "Amy" and a field of only spaces as an empty string.
        activity.nickName = s.toString().trim();
        activity.checkSubmitEnabled();
    }
}
