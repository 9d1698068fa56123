/*
 * Turns a Weibo authorization result into a login request or a message. On success, uid and
 * access_token are passed to requestLoginByCode with 2, and the auth-success message is shown. Any
 * other result shows a message instead.
 */
package me.mz.lanrorix.activity;

import android.util.Log;

import com.dev.tools.umeng.UMengApi;

import java.util.Map;

import me.mz.lanrorix.R;

class WeiboAuthCallback implements UMengApi.AuthListener {
    final LoginActivity activity;
    WeiboAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthResult(UMengApi.UMengResult umResult, int i, Map<String, String> map) {
        if (umResult.equals(UMengApi.UMengResult.SUCCEED)) {
            // The whole result map is logged at debug level before the values are read.
            Log.d(activity.TAG, "data:" + map.toString());
            String uid = map.get("uid");
            String access_token = map.get("access_token");
           activity.requestLoginByCode(uid, access_token, 2);
            activity.showWindow(true, activity.getString(
                    R.string.third_party_auth_success));
        } else {
            // Both the CANCEL branch and any other result show the third_party_cancel_login
            // message.
            if (umResult.equals(UMengApi.UMengResult.CANCEL)) {
                activity.showWindow(false, activity.getString(
                        R.string.third_party_cancel_login));
            } else {
                activity.showWindow(false, activity.getString(
                        R.string.third_party_cancel_login));
            }
        }
    }
}
