/*
 * Handles the request for a phone verification code. Success only shows a message. Failure stops
 * the running countdown, then shows the failure text loaded through mContext.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.R;
import me.mz.net.api.ApiCallback;

class VerifyCodeCallback implements ApiCallback {
    final VerifyPhoneNumberActivity activity;
    VerifyCodeCallback(VerifyPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.showWindow(true, activity.getString(R.string.get_verify_code_success));
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        activity.stopCountdown();
        activity.showWindow(false, activity.mContext.getString(R.string.get_verify_code_failed));
    }
}
