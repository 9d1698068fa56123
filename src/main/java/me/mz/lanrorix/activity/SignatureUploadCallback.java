/*
 * Handles the signature upload result. Success shows a message, saves the session and resets
 * mUpdateSignatureEdt. Failure only shows a message.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;

class SignatureUploadCallback implements ApiCallback {
    final UpdateAccountInfoActivity activity;
    SignatureUploadCallback(UpdateAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.showWindow(true, activity.getString(R.string.upload_signature_success));
        // The session signature comes from activity.weixinAccount, which
        // KeyboardVisibilityListener fills from mUpdateSignatureEdt, the box that is emptied
        // below.
        AppSession.getInstance().setSignature(activity.weixinAccount);//保存签名
        AppSession.getInstance().save();
        activity.mUpdateSignatureEdt.setText("");//清空修改框内容
        activity.mUpdateSignatureEdt.setHint(activity.weixinAccount);//重新设置placeholder 内容
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.showWindow(false,  activity.getString(R.string.upload_signature_failed));
    }
}
