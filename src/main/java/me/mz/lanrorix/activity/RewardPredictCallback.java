/*
 * Shows the predicted payout returned for the typed amount.
 */
package me.mz.lanrorix.activity;

import java.text.DecimalFormat;

import me.mz.lanrorix.R;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

class RewardPredictCallback implements ApiCallback {
    final RewardKeyboardLayoutListener listener;

    RewardPredictCallback(RewardKeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResult apiResult = (ApiResult) data;
        if (apiResult.getObject() != null) {
            // The result object is cast to Double.
            Double payAmount = (Double) apiResult.getObject();
            // The "#0.00" pattern keeps at least one integer digit and exactly two decimals, for
            // example 12.5 becomes 12.50 and 0.456 becomes 0.46.
            DecimalFormat df = new DecimalFormat("#0.00");
            String value = listener.activity.mContext.getString(R.string.my_wallet_money_value,
                    df.format(payAmount));
            listener.activity.mPredictArriveValueTxt.setText(value);
        }
    }

    @Override
    public void onFailed(int code, String msg) {

    }
}
