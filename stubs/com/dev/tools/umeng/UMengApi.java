/* Stand-in for the private com.dev.tools library's Umeng sign-in: no sign-in service here, so every login reports CANCEL. */
package com.dev.tools.umeng;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.Map;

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
        listener.onAuthResult(UMengResult.CANCEL, 0, Collections.<String, String>emptyMap());
    }

    public void loginWeibo(Activity activity, AuthListener listener) {
        listener.onAuthResult(UMengResult.CANCEL, 0, Collections.<String, String>emptyMap());
    }

    /** No sign-in screen is ever started, so there is no result to handle. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
