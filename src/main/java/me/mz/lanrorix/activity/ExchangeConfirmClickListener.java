/*
 * Confirm button of the exchange dialog. It dismisses and clears the dialog, then asks the server
 * through MzEndpoints to exchange the chosen heart count, with ExchangeResultCallback receiving
 * the reply.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.NumParam;

class ExchangeConfirmClickListener implements DialogInterface.OnClickListener {
  final ExchangeItemClickListener responseHandler;
  /**
   * Heart count of the chosen exchange item. This is the number sent as the exchange amount.
   */
  final int coins;
  final int cost;

   ExchangeConfirmClickListener(
     ExchangeItemClickListener paramExchangeItemClickListener, int paramInt1, int paramInt2) {
    this.responseHandler = paramExchangeItemClickListener;
    this.coins = paramInt1;
    this.cost = paramInt2;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
    this.responseHandler.activity.dialog = null;
    NumParam numParam = new NumParam();
    // The request carries the session token, which identifies the account the exchange applies to.
    numParam.setToken(AppSession.getInstance().getToken());
    numParam.setNum(this.coins);
    MzEndpoints.addExchange(numParam, new ExchangeResultCallback(this));
  }
}
