/*
 * Opens the code input only for a trimmed phone number of exactly 11 characters; for example, 10
 * or 12 characters leave the screen unchanged.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;
    SendCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.mNumberEt.getText().toString().trim();
        if (phone.length() == 11) {
            activity.showCodeInput(phone);
        }
    }
}
