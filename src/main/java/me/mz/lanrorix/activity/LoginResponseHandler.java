/*
 * Handles the login reply for LoginActivity. The result object is serialised to JSON and read back
 * as a UserProfile. When the profile reads back, the JSON text is saved as the session's user info
 * and the session is marked logged in. The profile then decides the next screen: account setup if
 * unconfirmed or sex unset, phone binding if no phone, otherwise the options screen with the
 * profile marked complete. The success message is shown whenever a result object is present, even
 * if no profile could be read.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Type;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.UserProfile;
import com.dev.tools.util.JsonUtils;

class LoginResponseHandler implements ApiCallback {
    final LoginActivity activity;

    LoginResponseHandler(final LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    public void onFailed(int paramInt, String paramString) {
        this.activity.showWindow(false, activity.getResources().getString(R.string.login_failed));
        Log.d(this.activity.TAG, "failed msg:" + paramString);
    }

    public void onSuccess(Object paramObject) {
        ApiResult localApiResult = (ApiResult) paramObject;
        if (localApiResult.getObject() != null) {
            Log.d(this.activity.TAG, localApiResult.getObject().toString());
            Type localType = new LoginResponseTypeToken(this).getType();
            // The JSON round trip turns the generic parsed object into a UserProfile. The JSON
            // string itself is kept because the session stores that text.
            paramObject = JsonUtils.toJson(localApiResult.getObject());
            UserProfile userProfile = (UserProfile) JsonUtils.fromJson((String) paramObject, localType);
            Log.d(this.activity.TAG, "log content:" + (String) paramObject);

            if (userProfile != null) {
                AppSession.getInstance().setUserInfo((String) paramObject);
                AppSession.getInstance().setLoggedIn(true);
                // A zero in either field sends the user to AddAccountInfoActivity. This check runs
                // before the phone check.
                if ((userProfile.getIsConfirm() == 0) || (userProfile.getSex() == 0)) {
                    paramObject = new Intent(this.activity.mContext, AddAccountInfoActivity.class);
                    this.activity.mContext.startActivity((Intent) paramObject);
                } else {
                    // A null phone and an empty phone both count as unbound.
                    if ((userProfile.getPhone() ==null) || (userProfile.getPhone().isEmpty())) {
                        this.activity.showYellowTopWindow("请绑定手机号");
                        paramObject = new Intent(this.activity.mContext, BindPhoneActivity.class);
                        this.activity.mContext.startActivity((Intent) paramObject);
                    } else {
                        // Only this branch marks the profile complete and stores the avatar URL.
                        AppSession.getInstance().setProfileCompleted(true);
                        AppSession.getInstance().setUserInfo((String) paramObject);
                        AppSession.getInstance().setUserImgUrl(userProfile.getUserImgUrl());
                        Intent intent = new Intent();
                        intent.setFlags(67108864);
                        intent.putExtra("from_login", true);
                        intent.setClass(this.activity, LivingOptionsActivity.class);
                        this.activity.startActivity(intent);
                    }
                }
            }
            this.activity.showWindow(true, this.activity.getResources().getString(R.string.login_success));
        }
    }
}
