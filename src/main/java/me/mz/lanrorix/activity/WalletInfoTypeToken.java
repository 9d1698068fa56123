/*
 * Gson type token that captures AccountBalance for WalletInfoCallback's parse.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.AccountBalance;

class WalletInfoTypeToken extends TypeToken<AccountBalance> {
    final WalletInfoCallback callback;

    WalletInfoTypeToken(WalletInfoCallback callback) {
        this.callback = callback;
    }
}
