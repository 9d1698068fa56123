package me.mz.lanrorix.fragment;

import com.dev.tools.utils.JsonUtils;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

/**
 * User info reply after an activity ended: the fresh profile replaces the session's copy and the
 * screen goes back to the waiting fragment through the running fragment's callback.
 */
class RestartInfoCallback implements ApiCallback {
    final ActivateRunningFragment fragment;

    RestartInfoCallback(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResult result = (ApiResult) data;
        if (result.getObject() != null) {
            AppSession.getInstance().setUserInfo(JsonUtils.toJson(result.getObject()));
        }
        if (fragment.callback != null) {
            fragment.callback.onDone();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        fragment.activity.showYellowTopWindow(msg);
    }
}
