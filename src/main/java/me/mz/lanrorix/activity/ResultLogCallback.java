/*
 * Logs the outcome of an API call at error level under the activity's log tag: the result on
 * success and the error text on failure, with no further action.
 */
package me.mz.lanrorix.activity;

import android.util.Log;

import me.mz.net.api.ApiCallback;

class ResultLogCallback implements ApiCallback {
    final LivingSlideActivity activity;
    ResultLogCallback(LivingSlideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object result) {
        Log.e(activity.logTag, "result  onSuccess = " + result);
    }

    @Override
    public void onFailed(int errorCode, String errorInfo) {
        Log.e(activity.logTag, "result  onFailed =  " + errorInfo);
    }
}
