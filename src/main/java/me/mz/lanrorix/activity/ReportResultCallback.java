/*
 * Receives the report API response and prints the whole result to standard output; the failure
 * callback does nothing.
 */
package me.mz.lanrorix.activity;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

class ReportResultCallback implements ApiCallback {
    final LivingSlideActivity activity;
    ReportResultCallback(LivingSlideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object result) {
        // The cast expects the API to deliver an ApiResult here.
        ApiResult mzResult = (ApiResult) result;
        System.out.print("success---mzResult：" + mzResult.toString());
        if (mzResult.getObject() != null) {

        }
    }

    @Override
    public void onFailed(int i, String s) {

    }
}
