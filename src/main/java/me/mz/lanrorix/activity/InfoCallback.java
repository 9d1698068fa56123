package me.mz.lanrorix.activity;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.AppVersionInfo;
import me.mz.net.api.model.ResultParser;

/**
 * Update info reply for LivingAgoraActivity: the parsed AppVersionInfo goes to checkUpdate, which
 * ignores a null one. Failures are silent.
 */
class InfoCallback implements ApiCallback {
    final LivingAgoraActivity activity;

    InfoCallback(LivingAgoraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult response = (ApiResult) result;
        if (response != null) {
            ResultParser.parseObject(response, AppVersionInfo.class);
            activity.checkUpdate((AppVersionInfo) response.getObject());
        }
    }

    @Override
    public void onFailed(int type, String msg) {
    }
}
