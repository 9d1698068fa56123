/*
 * Logs a successful API result to standard output and does nothing when the call fails.
 */
package me.mz.lanrorix.activity;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

class LoggingResultCallback implements ApiCallback {

    final LivingMainActivity activity;

    LoggingResultCallback(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        ApiResult mzResult = (ApiResult) obj;
        // The result must not be null here, because toString is called on it directly.
        System.out.print("success---mzResult：" + mzResult.toString());
        if (mzResult.getObject() != null) {
        }
    }

    @Override
    public void onFailed(int errorCode, String errorStr) {
    }
}
