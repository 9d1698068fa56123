/*
 * Loads the account balance for the wallet exchange screen.
 */
package me.mz.lanrorix.activity;

import java.lang.reflect.Type;

import com.dev.tools.util.JsonUtils;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.AccountBalance;
import me.mz.net.api.model.ApiResult;

class WalletInfoCallback implements ApiCallback {
    final MyWalletExchangeActivity activity;

    WalletInfoCallback(MyWalletExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResult apiResult = (ApiResult) data;
        if (apiResult.getObject() == null) {
            return;
        }
        // The untyped result is turned into JSON and parsed back through a TypeToken, which yields
        // an AccountBalance.
        Type type = new WalletInfoTypeToken(this).getType();
        String accountJson = JsonUtils.toJson(apiResult.getObject());
        AccountBalance accountInfo = (AccountBalance) JsonUtils.fromJson(accountJson, type);
        if (accountInfo != null) {
            // The balance is stored on AppSession before showHeartBalance runs. An empty result
            // returns early, and a failure does nothing.
            AppSession.getInstance().setAccountBalance(accountInfo);
            activity.showHeartBalance();
        }
    }

    @Override
    public void onFailed(int code, String msg) {

    }
}
