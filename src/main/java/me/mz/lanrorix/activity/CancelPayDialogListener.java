/*
 * Negative button of the dialog that PayContinueClickListener opens. It only dismisses the dialog
 * through the video call activity and sends nothing.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

class CancelPayDialogListener implements DialogInterface.OnClickListener {
    final PayContinueClickListener parent;

    CancelPayDialogListener(PayContinueClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.parent.activity.dismissDialog();
    }
}
