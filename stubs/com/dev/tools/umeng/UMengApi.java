/* Stand-in for the private com.dev.tools library's Umeng sign-in: no sign-in service here, so every login
   answers SUCCEED at once with a made-up identity, made once per install and kept in preferences (one for
   WeChat, another for Weibo): the WeChat "openid" or the Weibo "uid", a fresh "access_token", the
   "screen_name" and the "profile_image_url" (the app's own avatar image). */
package com.dev.tools.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMengApi {
    private static final UMengApi INSTANCE = new UMengApi();

    public enum UMengResult { SUCCEED, CANCEL }

    public interface AuthListener {
        void onAuthResult(UMengResult result, int action, Map<String, String> data);
    }

    public static UMengApi getInstance() {
        return INSTANCE;
    }

    public void loginWeChat(Activity activity, AuthListener listener) {
        listener.onAuthResult(UMengResult.SUCCEED, 0, identity(activity, "openid", "微信用户"));
    }

    public void loginWeibo(Activity activity, AuthListener listener) {
        listener.onAuthResult(UMengResult.SUCCEED, 0, identity(activity, "uid", "微博用户"));
    }

    private static synchronized Map<String, String> identity(Context context, String idKey, String nickPrefix) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        String id = prefs.getString(idKey, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(idKey, id).apply();
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put(idKey, id);
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("screen_name", nickPrefix + id.substring(0, 4));
        data.put("profile_image_url", "file:///android_asset/noone.png");
        return data;
    }

    /** No sign-in screen is ever started, so there is no result to handle. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
