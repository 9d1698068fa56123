package me.mz.lanrorix.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * LoginActivity's code field: submits once the whole code is typed (after this change has
 * finished, since the submit clears the field). BindPhoneActivity's number field: checks the
 * number once all 11 digits are typed.
 */
class PhoneTextWatcher implements TextWatcher {
    /** Length of the SMS verification code. */
    static final int CODE_LENGTH = 4;

    final LoginActivity activity;
    final BindPhoneActivity bindActivity;

    PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
        this.bindActivity = null;
    }

    PhoneTextWatcher(BindPhoneActivity bindActivity) {
        this.activity = null;
        this.bindActivity = bindActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (activity != null) {
            if (text.length() == CODE_LENGTH) {
                new Handler().post(new PhoneCheckRunnable(this, s));
            }
        } else if (text.length() == 11) {
            bindActivity.verifyPhoneNumber(text);
        }
    }
}
