/*
 * Reacts to a tap on an exchange item in MyWalletExchangeActivity by building and showing a
 * confirmation dialog that states the item's heart and diamond counts. The dialog is kept in the
 * activity's dialog field, which the cancel and confirm listeners clear after dismissing it.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.AdapterView;

import me.mz.lanrorix.R;
import me.lanrorix.view.MzAlertDialog;

class ExchangeItemClickListener implements AdapterView.OnItemClickListener {
  final MyWalletExchangeActivity activity;

   ExchangeItemClickListener(
     MyWalletExchangeActivity paramMyWalletExchangeActivity) {
    this.activity = paramMyWalletExchangeActivity;
  }

  public void onItemClick( AdapterView<?> paramAdapterView,  View paramView, int paramInt, long paramLong) {
    // The tapped position indexes exchangeItems directly, so the list must show those items in
    // that same order.
    MyWalletExchangeActivity.ExchangeItem item = this.activity.exchangeItems.get(paramInt);
    int heartCount = item.heartCount;
    int diamondCount = item.diamondCount;
    this.activity.dialog = MzAlertDialog.createDialog(this.activity,
      this.activity.getString(R.string.exchange_confirm_descript, new Object[] { "" + item.heartCount, "" + item.diamondCount }),
      this.activity.getString(R.string.cancel_confirm), this.activity.getString(R.string.dialog_btn_confim),
      new ExchangeCancelClickListener(this),
      new ExchangeConfirmClickListener(this, heartCount, diamondCount));
    this.activity.dialog.show();
  }
}
