/*
 * Saves the trimmed phone number on the activity and asks the SMS API for a verification code for
 * it.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class NumberConfirmClickListener implements View.OnClickListener {
    final LoginActivity activity;
    NumberConfirmClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // PhoneCheckRunnable later compares the phone field against this stored value.
        activity.phone = activity.mNumberEt.getText().toString().trim();
        activity.smsApi.requestVerifyCode(activity.phone);
    }
}
