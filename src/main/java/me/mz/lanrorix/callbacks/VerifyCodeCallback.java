/*
 * Receives the reply to CodeRequester.requestVerifyCode. On success it notifies whichever of the
 * requester's two listeners are set, both when both are. On failure it ignores the error code and
 * message and shows the get_verify_code_failed string in a top window on the current activity.
 */
package me.mz.lanrorix.callbacks;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;

/**
 * 验证码回调
 */
class VerifyCodeCallback implements ApiCallback {
    final CodeRequester owner;

    VerifyCodeCallback(CodeRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        if (owner.listener != null) {
            owner.listener.onCodeSent();
        }
        if (owner.simpleListener != null) {
            owner.simpleListener.onCodeSent();
        }
    }

    @Override
    public void onFailed(int i, String s) {
        MZActivity activity = MzApplication.getInstance().getCurrentActivity();
        activity.showYellowTopWindow(activity.getString(R.string.get_verify_code_failed));
    }
}
