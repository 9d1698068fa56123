/*
 * Opens a recharge dialog for the tapped price item.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.AdapterView;

import me.lanrorix.view.RechargeDialogFactory;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {
    final MyWalletRechargeActivity activity;

    RechargeItemClickListener(MyWalletRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int value = activity.items.get(position).price;
        // A new dialog replaces activity.dialog on each tap. Both button handlers reach it through
        // this listener, so they close the dialog created here.
        activity.dialog = RechargeDialogFactory.createRechargeDialog(activity, new WeiXinPayClickListener(this, value), new RechargeDismissClickListener(this));
        activity.dialog.show();
    }
}
