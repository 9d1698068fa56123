package me.mz.lanrorix.fragment;

import com.dev.tools.utils.JsonUtils;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

/**
 * Own user info reply for the friend page: the returned profile replaces the session's copy.
 */
class UserInfoCallback implements ApiCallback {
    final FriendFragment fragment;

    UserInfoCallback(FriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResult result = (ApiResult) data;
        if (result.getObject() != null) {
            AppSession.getInstance().setUserInfo(JsonUtils.toJson(result.getObject()));
        }
    }

    @Override
    public void onFailed(int code, String msg) {
    }
}
