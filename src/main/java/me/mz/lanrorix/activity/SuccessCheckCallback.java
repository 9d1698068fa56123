/*
 * ApiCallback for LivingSlideActivity whose two methods change nothing. onSuccess only checks
 * isSuccess on a non-null result, and onFailed is empty.
 */
package me.mz.lanrorix.activity;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

class SuccessCheckCallback implements ApiCallback
{
    SuccessCheckCallback(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result)
    {
        ApiResult apiResult = (ApiResult)result;
        if(apiResult != null)
        {
            if(apiResult.isSuccess())
                return;
        }
    }

    @Override
    public void onFailed(int errorCode, String msg)
    {
    }

    final LivingSlideActivity activity;
}
