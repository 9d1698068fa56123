/*
 * Gson type token that lets ResultParser turn an invite-list reply into an InvitationCodeList.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.InvitationCodeList;

class InviteListTypeToken extends TypeToken<InvitationCodeList> {
   final InviteListResponseHandler responseHandler;

  InviteListTypeToken( InviteListResponseHandler paramInviteListResponseHandler) {
        this.responseHandler = paramInviteListResponseHandler;
  }
}
