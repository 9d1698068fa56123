/*
 * Dialog button handler that leaves for the wallet recharge screen.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeDialogClickListener implements DialogInterface.OnClickListener
{
    RechargeDialogClickListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The clicked dialog is closed first. The switching flag is then set before the activity
        // dismisses its own dialog and starts MyWalletRechargeActivity.
        activity.setSwitching(true);
        activity.dismissDialog();
        Intent intent = new Intent();
        intent.setClass(activity, MyWalletRechargeActivity.class);
        activity.startActivity(intent);
    }

    final LivingSlideActivity activity;
}
