/*
 * Handles the reply to the user-info request. A non-null payload is turned back into JSON and
 * handed to AppSession, which replaces the profile and stores it. A failure shows the server's
 * message in the activity's window.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.utils.JsonUtils;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;

/**
 * Own user info reply: the returned profile replaces the session's copy and is stored.
 */
class UserInfoCallback implements ApiCallback {
    final MainActivity activity;

    UserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResult result = (ApiResult) data;
        // A reply without a payload leaves the session's current profile untouched.
        if (result.getObject() != null) {
            AppSession.getInstance().setUserInfo(JsonUtils.toJson(result.getObject()));
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        activity.showWindow(false, msg);
    }
}
