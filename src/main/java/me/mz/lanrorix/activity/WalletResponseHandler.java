/*
 * Receives the account-balance reply for MyWalletActivity. It turns the result object into an
 * AccountBalance by serialising it to JSON and reading it back, stores it in the session and asks
 * the activity to show the balances. Failures are ignored.
 */
package me.mz.lanrorix.activity;

import java.lang.reflect.Type;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.AccountBalance;
import me.mz.net.api.model.ApiResult;
import com.dev.tools.util.JsonUtils;

class WalletResponseHandler implements ApiCallback
{
  final MyWalletActivity activity;
  
  WalletResponseHandler(MyWalletActivity paramMyWalletActivity)
  {
    this.activity = paramMyWalletActivity;
  }
  
  public void onFailed(int paramInt, String paramString) {
      
  }
  
  public void onSuccess(Object paramObject)
  {
    paramObject = (ApiResult)paramObject;
    if (((ApiResult)paramObject).getObject() != null)
    {
      Type localType = new WalletTypeToken(this).getType();
      paramObject = (AccountBalance)JsonUtils.fromJson(JsonUtils.toJson(((ApiResult)paramObject).getObject()), localType);
      if (paramObject != null)
      {
        // The session is updated before showBalances runs, which matters if the activity reads the
        // balance from the session.
        AppSession.getInstance().setAccountBalance((AccountBalance)paramObject);
        this.activity.showBalances();
      }
    }
  }
}
