/*
 * Reports the result of an exchange request raised by ExchangeConfirmClickListener. It reaches the
 * screen through that listener's responseHandler.activity.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;
import me.mz.net.api.ApiCallback;

class ExchangeResultCallback implements ApiCallback {
    final ExchangeConfirmClickListener activity;

    ExchangeResultCallback(ExchangeConfirmClickListener listener) {
        this.activity = listener;
    }

    @Override
    public void onSuccess(Object data) {
        // Wallet info is requested again after a successful exchange. The success window then
        // shows the listener's cost, converted to a string, in the exchange_success text.
        activity.responseHandler.activity.requestWalletInfo();
        activity.responseHandler.activity.showWindow(true, activity.responseHandler.activity.getString(R.string.exchange_success, activity.cost + ""));
    }

    @Override
    public void onFailed(int code, String msg) {
        activity.responseHandler.activity.showWindow(false, activity.responseHandler.activity.getString(R.string.exchange_failed));
    }
}
