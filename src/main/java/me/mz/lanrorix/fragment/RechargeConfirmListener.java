/*
 * Dialog button handler that closes the dialog and opens MyWalletRechargeActivity from
 * AgoraLivingFragment.
 */
package me.mz.lanrorix.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import me.mz.lanrorix.activity.MyWalletRechargeActivity;

/**
 * "Recharge" on the balance dialog: the dialog closes and the recharge screen opens.
 */
class RechargeConfirmListener implements DialogInterface.OnClickListener {
    final AgoraLivingFragment fragment;

    RechargeConfirmListener(AgoraLivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed whether or not the recharge screen can open.
        dialog.dismiss();
        // A detached fragment has no activity to build the Intent from; then only the dialog
        // closes.
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), MyWalletRechargeActivity.class));
        }
    }
}
