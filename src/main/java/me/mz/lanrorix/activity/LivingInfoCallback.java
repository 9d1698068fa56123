/*
 * Receives the version information for LivingAgoraActivity. It parses the result as AppVersionInfo
 * and passes it to checkUpdate, which decides what to show. Failures are only logged.
 */
package me.mz.lanrorix.activity;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.AppVersionInfo;
import me.mz.net.api.model.ResultParser;
import com.dev.tools.log.LogUtils;

class LivingInfoCallback implements ApiCallback {
    final LivingAgoraActivity activity;

    LivingInfoCallback(LivingAgoraActivity livingAgoraActivity) {
        this.activity = livingAgoraActivity;
    }

    @Override
    public void onSuccess(Object o) {
        ApiResult apiResult = (ApiResult) o;
        // A null result is skipped, so checkUpdate runs only when a result arrived.
        if (apiResult != null) {
            ResultParser.parseObject(apiResult, new LivingInfoTypeToken(this).getType());
            // The object is cast after parsing; checkUpdate may receive null if the result carried
            // no object.
            this.activity.checkUpdate((AppVersionInfo) apiResult.getObject());
        }
    }

    @Override
    public void onFailed(int i, String str) {
        LogUtils.log(str);
    }
}
