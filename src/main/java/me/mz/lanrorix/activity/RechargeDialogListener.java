/*
 * Dialog button handler that closes the dialog and then opens MyWalletRechargeActivity.
 * VideoCallActivity is not finished, so it remains beneath the new screen on the back stack.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeDialogListener implements DialogInterface.OnClickListener {
    final VideoCallActivity activity;

    RechargeDialogListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dismissDialog();
        Intent intent = new Intent();
        intent.setClass(this.activity, MyWalletRechargeActivity.class);
        this.activity.startActivity(intent);
    }
}
