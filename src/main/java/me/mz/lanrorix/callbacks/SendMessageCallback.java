/*
 * Receives the reply to LivingImController.sendBindRequest. On success it saves the bound phone as
 * the account in AppSession, saves the login state, and shows a 发送成功 window on the current
 * activity. onFailed has no body.
 */
package me.mz.lanrorix.callbacks;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;

class SendMessageCallback implements ApiCallback {
    final LivingImController owner;
    final String phone;

    SendMessageCallback(LivingImController owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object data) {
        AppSession.getInstance().saveAccount(phone);
        AppSession.getInstance().saveLoginState();
        MzApplication.getInstance().getCurrentActivity().showWindow(true, "发送成功");
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
    }
}
