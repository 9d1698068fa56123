package me.mz.lanrorix.activity;

import android.view.View;

/**
 * Click handler that reads and trims the phone number, stores it on BindPhoneActivity and asks
 * phoneVerifier to request a code for it.
 */
class RequestCodeClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    RequestCodeClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The stored number is later compared with the field by VerifyPhoneChangeTask, so it must
        // be saved before the request.
        this.activity.phoneNumber = this.activity.numberEdit.getText().toString().trim();
        this.activity.phoneVerifier.requestVerifyCode(this.activity.phoneNumber);
    }
}
