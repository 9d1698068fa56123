/*
 * Callback for the push-log upload that only logs the outcome, tagged with the network code given
 * at construction.
 */
package me.mz.lanrorix.plugin.push;

import com.dev.tools.log.LogUtils;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

class PushLogCallback implements ApiCallback {

    final GetuiPushReceiver receiver;

    final String status;

    PushLogCallback(GetuiPushReceiver receiver, String status) {
        this.receiver = receiver;
        this.status = status;
    }

    @Override
    public void onSuccess(Object data) {
        // A successful result is expected to be an ApiResult; a null one logs nothing.
        ApiResult apiResult = (ApiResult) data;
        if (apiResult != null) {
            LogUtils.info("AddPushLog:", apiResult.getCode() + " " + apiResult.getMsg() + " 状态:" + this.status);
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        LogUtils.info("AddPushLog:", errMsg + " 状态:" + this.status);
    }
}
