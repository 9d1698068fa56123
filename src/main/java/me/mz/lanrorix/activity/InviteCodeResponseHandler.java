/*
 * Handles the reply to an invite-code request in MeInviteCodeActivity. A failure is logged and
 * shown in a window. A success that carries a result object makes the activity reload its invite
 * codes.
 */
package me.mz.lanrorix.activity;

import android.util.Log;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

class InviteCodeResponseHandler implements ApiCallback {
  final MeInviteCodeActivity activity;

  InviteCodeResponseHandler( MeInviteCodeActivity paramMeInviteCodeActivity) {
    this.activity = paramMeInviteCodeActivity;
  }

  public void onFailed(int paramInt,  String paramString) {
    Log.d(this.activity.TAG, "onFailed--" + paramString);
    this.activity.showWindow(true, paramString);
  }

  public void onSuccess(Object paramObject) {
    if (((ApiResult)paramObject).getObject() != null) {
      this.activity.loadInviteCodes();
    }
  }
}
