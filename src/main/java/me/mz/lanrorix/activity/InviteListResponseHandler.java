/*
 * Receives the invite-code list for MeInviteCodeActivity. It parses the reply into an
 * InvitationCodeList and gives its codes to the invite adapter. It then posts
 * UpdateGenderButtonsRunnable to the UI thread with the list's type value, which styles the boy
 * and girl buttons. Failures are ignored.
 */
package me.mz.lanrorix.activity;

import java.util.List;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.InvitationCodeList;
import me.mz.net.api.model.ResultParser;

class InviteListResponseHandler implements ApiCallback {
  final MeInviteCodeActivity activity;

  InviteListResponseHandler( MeInviteCodeActivity paramMeInviteCodeActivity) {
    this.activity = paramMeInviteCodeActivity;
  }

  public void onFailed(int paramInt,  String paramString) {
  }

  public void onSuccess(Object paramObject) {
    ApiResult localApiResult = (ApiResult)paramObject;
    if (localApiResult.getObject() != null) {
      ResultParser.parseObject(localApiResult, new InviteListTypeToken(this).getType());
      paramObject = (InvitationCodeList)localApiResult.getObject();
      if (paramObject != null) {
        paramObject = ((InvitationCodeList)paramObject).getInvitationCodes();
        System.out.println("list size:" + ((List)paramObject).size());
        this.activity.inviteAdapter.setCodes((List)paramObject);
      }
      // The type is read again from the result object. UpdateGenderButtonsRunnable uses it to
      // decide which of the two buttons stay clickable.
      int i = ((InvitationCodeList)localApiResult.getObject()).getType();
      this.activity.runOnUiThread(new UpdateGenderButtonsRunnable(this, i));
    }
  }
}
