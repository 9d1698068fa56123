/*
 * Ends VerifyPhoneNumberActivity once the request returns. It reports RESULT_OK on success and
 * RESULT_CANCELED on any failure, without showing the failure message, so the caller's
 * onActivityResult can branch on the result.
 */
package me.mz.lanrorix.activity;

import android.app.Activity;

import me.mz.net.api.ApiCallback;

class VerifyFinishCallback implements ApiCallback {
    final VerifyPhoneNumberActivity activity;

    VerifyFinishCallback(VerifyPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailed(int code, String msg) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
