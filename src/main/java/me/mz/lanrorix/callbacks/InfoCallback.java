/*
 * Parses the version-update reply as AppVersionInfo and passes it to the AppConfigLoader
 * listener's onResult. Any non-null reply reaches onResult even when its payload is null, so
 * listeners must accept a null info. Failures are only logged.
 */
package me.mz.lanrorix.callbacks;

import com.dev.tools.utils.LogUtils;

import java.lang.reflect.Type;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.AppVersionInfo;
import me.mz.net.api.model.ResultParser;

class InfoCallback implements ApiCallback {

    final AppConfigLoader owner;

    InfoCallback(AppConfigLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult response = (ApiResult) result;
        if (response != null) {
            Type mType = new InfoType(this).getType();
            ResultParser.parseObject(response, mType);
            AppVersionInfo info = (AppVersionInfo) response.getObject();

            if (owner.listener != null) {
                owner.listener.onResult(info);
            }
        }

    }

    @Override
    public void onFailed(int type, String msg) {
        LogUtils.log(msg);
    }

}
