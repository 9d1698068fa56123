/*
 * Click handler for the recharge dialog's dismiss button. It reaches the dialog through the item
 * listener's activity and closes it.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class RechargeDismissClickListener implements View.OnClickListener {
    final RechargeItemClickListener listener;

    RechargeDismissClickListener(RechargeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.dialog.dismiss();
    }
}
