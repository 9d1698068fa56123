/*
 * Runnable that binds the phone once a code has been entered. It first checks that the number
 * field still matches the number the code was requested for. If so, it calls bindPhone with that
 * number and the typed code, then clears and hides both the code field and the send-code text.
 */
package me.mz.lanrorix.activity;

import android.text.Editable;
import android.view.View;

import me.mz.lanrorix.R;

class VerifyPhoneChangeTask implements Runnable {
    final Editable editable;
    final PhoneChangeWatcher holder;

    VerifyPhoneChangeTask(PhoneChangeWatcher phoneChangeWatcher, Editable editable) {
        this.holder = phoneChangeWatcher;
        this.editable = editable;
    }

    public void run() {
        // A number edited after the request shows a mismatch message and stops; nothing is bound,
        // and the code field keeps its text.
        if (!this.holder.activity.phoneNumber.equals(this.holder.activity.numberEdit.getText().toString().trim())) {
            this.holder.activity.showWindow(false, this.holder.activity.mContext.getString(R.string.phone_number_diversity));
            return;
        }
        this.holder.activity.phoneVerifier.bindPhone(this.holder.activity.phoneNumber, this.editable.toString());
        this.holder.activity.codeEdit.setText("");
        this.holder.activity.codeEdit.setVisibility(View.GONE);
        this.holder.activity.sendCodeText.setVisibility(View.GONE);
    }
}
