/*
 * Turns a QQ authorization result into a login request or a message. On success, openid and
 * access_token are passed to requestLoginByCode with 1, and the auth-success message is shown. A
 * cancellation and any other failure each show their own message.
 */
package me.mz.lanrorix.activity;

import android.util.Log;

import com.dev.tools.umeng.UMengApi;

import java.util.Map;

import me.mz.lanrorix.R;

class QqAuthCallback implements UMengApi.AuthListener {
    final LoginActivity activity;
    QqAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthResult(UMengApi.UMengResult umResult, int i, Map<String, String> map) {
        if (umResult.equals(UMengApi.UMengResult.SUCCEED)) {
            System.out.println("*************umeng ok");
            String openid = map.get("openid");
            String accessToken = map.get("access_token");
            // The whole result map is logged at debug level before the login request.
            Log.d(activity.TAG, "onAuthComplete:" + map.toString());
            activity.requestLoginByCode(openid, accessToken, 1);
            activity.showWindow(true, activity.getString(
                    R.string.third_party_auth_success));
        } else {
            // Any result other than SUCCEED or CANCEL shows the third_party_auth_failed message.
            if (umResult.equals(UMengApi.UMengResult.CANCEL)) {
                activity.showWindow(false, activity.getString(
                        R.string.third_party_cancel_login));
            } else {
                activity.showWindow(false, activity.getString(
                        R.string.third_party_auth_failed));
            }
        }
    }
}
