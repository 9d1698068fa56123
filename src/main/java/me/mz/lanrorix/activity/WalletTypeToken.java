/*
 * Gson type token that lets JsonUtils read a wallet reply back as an AccountBalance.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.AccountBalance;

class WalletTypeToken extends TypeToken<AccountBalance>
{
  final WalletResponseHandler responseHandler;
  
  WalletTypeToken(WalletResponseHandler paramWalletResponseHandler)
  {
    this.responseHandler = paramWalletResponseHandler;
  }
}
