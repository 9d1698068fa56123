/*
 * Cancel button of the exchange confirmation dialog. It dismisses the dialog and clears the
 * activity's dialog field, so the activity no longer holds the dismissed dialog.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

class ExchangeCancelClickListener implements DialogInterface.OnClickListener {
  final ExchangeItemClickListener responseHandler;

   ExchangeCancelClickListener(
     final ExchangeItemClickListener paramExchangeItemClickListener) {
    this.responseHandler = paramExchangeItemClickListener;
  }

  public void onClick(final DialogInterface dialog, int id) {
    dialog.dismiss();
    this.responseHandler.activity.dialog = null;
  }
}
