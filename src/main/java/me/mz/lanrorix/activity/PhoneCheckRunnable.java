/*
 * Submits the entered verification code only if the phone field still matches the number the code
 * was requested for; otherwise it shows the phone_number_diversity message and submits nothing.
 */
package me.mz.lanrorix.activity;

import android.text.Editable;
import android.view.View;

import me.mz.lanrorix.R;

class PhoneCheckRunnable implements Runnable {

    final PhoneTextWatcher parent;
    final Editable text;

    PhoneCheckRunnable(PhoneTextWatcher parent,Editable text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void run() {
        // Both sides are trimmed, so added surrounding spaces do not count as a changed number.
        if (!parent.activity.phone.equals(parent.activity.mNumberEt.getText().toString().trim())) {
            parent.activity.showWindow(false, parent.activity.mContext.getString(R.string.phone_number_diversity));
        } else {
            // The code is read from text before codeEditText is cleared, then the code field and
            // codeTextView are hidden.
            parent.activity.smsApi.submitVerifyCode(parent.activity.phone, text.toString());
            parent.activity.codeEditText.setText("");
            parent.activity.codeEditText.setVisibility(View.GONE);
            parent.activity.codeTextView.setVisibility(View.GONE);
        }
    }
}
