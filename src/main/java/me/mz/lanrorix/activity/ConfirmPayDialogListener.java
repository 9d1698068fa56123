/*
 * Positive button of the pay-to-continue dialog. It dismisses the dialog first, then asks the
 * shared IM client held by MzApplication to send the time-fee request.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

import me.mz.lanrorix.application.MzApplication;

class ConfirmPayDialogListener implements DialogInterface.OnClickListener {
    final PayContinueClickListener parent;

    ConfirmPayDialogListener(PayContinueClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.parent.activity.dismissDialog();
        MzApplication.getInstance().getImClient().sendTimeFee();
    }
}
