/*
 * Watches layout changes to detect the soft keyboard closing, then checks the typed amount.
 */
package me.mz.lanrorix.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.params.PayAmountParam;
import me.mz.net.api.MzEndpoints;

class RewardKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RewardChargeActivity activity;
    final View contentView;
    /**
     * Set while the keyboard is judged open. It is cleared by the first layout that judges it
     * closed, so the check runs once per close.
     */
    private boolean isHideInput;

    RewardKeyboardLayoutListener(RewardChargeActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        this.isHideInput = false;
    }

    @Override
    public void onGlobalLayout() {
        // If reading the heights throws, the -10 start value matches neither branch and the pass
        // is skipped.
        int heightDiff = -10;
        try {
            // The gap is the root view height minus the content height. More than 100 counts as
            // the keyboard being open, and 1 to 100 counts as closed.
            heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (heightDiff > 100) { // 说明键盘是弹出状态
            Log.d(activity.TAG, "show softkeyboard heightDiff:" + heightDiff + " isHideInput:" + isHideInput);
            isHideInput = true;
        } else if (heightDiff > 0) {
            Log.d(activity.TAG, "hideSoftKeyboard heightDiff:" + heightDiff + " isHideInput:" + isHideInput);
            if (isHideInput) {
                isHideInput = false;
                //hide keyboard

                if (activity.inputValue != null) {
                    // Unparsable text counts as 0 and falls into the below-10 warning.
                    int amount = 0;
                    try {
                        amount = Integer.parseInt(activity.inputValue);
                    } catch (NumberFormatException e) {
                    }
                    // For example, 9 warns and clears the prediction text, 5000 warns that the
                    // limit is exceeded, and 20 goes on to the balance check.
                    if (amount < 10) {
                        activity.showWindow(false, "提赞数少于10个");
                        activity.mPredictArriveValueTxt.setText("");
                    } else if (amount >= 5000) {
                        activity.mPredictArriveValueTxt.setText("");
                        activity.showWindow(false, "提现赞数超限");
                    } else {
                        if (activity.rewardInfo != null && activity.rewardInfo.getAccountBalance() != null) {
                            // Exceeding the balance shows a warning, but the prediction request
                            // below is still sent.
                            if (amount > activity.rewardInfo.getAccountBalance()) {
                                activity.showWindow(false, activity.mContext
                                        .getString(R.string.charge_value_more_than_balance_warning));
                            }
                        }
                        // The prediction request carries the session token and the amount, and
                        // RewardPredictCallback fills in the result.
                        PayAmountParam param = new PayAmountParam();
                        param.setToken(AppSession.getInstance().getToken());
                        param.setAmount(amount);
                        MzEndpoints.calculationAmount(param, new RewardPredictCallback(
                                this));
                    }
                }

            }
        }
    }
}
