/*
 * Feeds each edit of the code field into the activity. The trimmed text is stored in verifyCode
 * before updateSubmitState runs, so the button check reads the new value.
 */
package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed verification code and rechecks the submit button.
 */
class VerifyCodeWatcher implements TextWatcher {
    final BindAlipayChangeActivity activity;

    VerifyCodeWatcher(BindAlipayChangeActivity activity) {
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
        // Because of the trim, a code typed as spaces alone is stored as empty.
        activity.verifyCode = s.toString().trim();
        activity.updateSubmitState();
    }
}
