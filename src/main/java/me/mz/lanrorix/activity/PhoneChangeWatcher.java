package me.mz.lanrorix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.os.Handler;

/**
 * Binds the phone once the whole code is typed; the bind runs after this change has finished,
 * since it clears the field.
 */
class PhoneChangeWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    PhoneChangeWatcher(BindPhoneActivity activity) {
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
        if (s.toString().trim().length() == PhoneTextWatcher.CODE_LENGTH) {
            new Handler().post(new VerifyPhoneChangeTask(this, s));
        }
    }
}
