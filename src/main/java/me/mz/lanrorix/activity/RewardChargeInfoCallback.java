/*
 * Loads the wallet data for the reward withdraw screen.
 */
package me.mz.lanrorix.activity;

import java.lang.reflect.Type;

import com.dev.tools.util.JsonUtils;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.WalletInfo;

class RewardChargeInfoCallback implements ApiCallback {
    final RewardChargeActivity activity;

    RewardChargeInfoCallback(RewardChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResult apiResult = (ApiResult) data;
        if (apiResult.getObject() == null) {
            return;
        }
        // The untyped result object is turned into JSON and parsed back with a TypeToken so that
        // it arrives as a WalletInfo.
        Type type = new RewardChargeInfoTypeToken(this).getType();
        String chargeInfoJson = JsonUtils.toJson(apiResult.getObject());
        activity.rewardInfo = (WalletInfo) JsonUtils.fromJson(chargeInfoJson, type);
        if (activity.rewardInfo != null) {
            //save data to session
            AppSession.getInstance().setWalletInfo(activity.rewardInfo);
            AppSession.getInstance().saveWalletInfo();
            // Null balance, amount or phone fields keep the activity's previous values instead of
            // clearing them.
            if (activity.rewardInfo.getAccountBalance() != null) {
                activity.leftAmount = activity.rewardInfo.getAccountBalance().floatValue();
            }

            if (activity.rewardInfo.getAmount() != null) {
                activity.moneyAmount = activity.rewardInfo.getAmount().floatValue();
            }
            if (activity.rewardInfo.getPhoneContact() != null) {
                activity.phoneNumber = activity.rewardInfo.getPhoneContact();
            }

            // A missing alipay block sets both fields to "", never null. RewardAmountTextWatcher
            // then keeps the charge button disabled.
            if (activity.rewardInfo.getAlipayVO() == null) {
                activity.alipayAccount = "";
                activity.alipayName = "";
            } else {
                activity.alipayAccount = activity.rewardInfo.getAlipayVO().getAlipayAccounts();
                activity.alipayName = activity.rewardInfo.getAlipayVO().getFullName();
            }
            // Views are refreshed only after every field is set, so refreshViews sees a consistent
            // state.
            activity.refreshViews();
        }
    }

    /**
     * Failures are ignored, and the activity keeps whatever data it already had.
     */
    @Override
    public void onFailed(int code, String msg) {

    }
}
