/*
 * Handles the login reply for VerifyPhoneNumberActivity, and both outcomes first re-enable the
 * finish button and refresh its colours. On success the result object is parsed as a UserProfile
 * and stored in AppSession. Incomplete profiles then go to AddAccountInfoActivity, and complete
 * ones are marked logged in and sent to LivingOptionsActivity.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Type;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.UserProfile;
import com.dev.tools.json.JsonUtils;

class LoginVerifyCallback implements ApiCallback {
    final VerifyPhoneNumberActivity activity;

    LoginVerifyCallback(VerifyPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.finishBtn.setEnabled(true);
        activity.updateButtonColors();
        ApiResult result = (ApiResult) data;
        UserProfile userProfile;
        // A null result object leads to no navigation and no message; the button simply becomes
        // usable again.
        if (null != result.getObject()) {
            Type type = new LoginVoTypeToken(this).getType();
            // Converting to JSON and back turns the generic object into a typed UserProfile, and
            // this same JSON string is what AppSession stores.
            String userProfileObjectJson = JsonUtils.toJson(result.getObject());
            userProfile = (UserProfile) JsonUtils.fromJson(userProfileObjectJson, type);
            if (null != userProfile) {
                Log.d(activity.TAG, "loginToken:" + userProfile.getToken());
            } else {
                Log.d(activity.TAG, "loginVo is null");
            }
            if (null != userProfile) {
                AppSession.getInstance().saveLoginVo(userProfileObjectJson);

                AppSession.getInstance().setOnline(true);
                AppSession.getInstance().setAvatarUrl(userProfile.getUserImgUrl());
                // Either value at 0 counts as incomplete; for example, sex 0 with isConfirm 1
                // still goes to AddAccountInfoActivity.
                if (userProfile.getIsConfirm() == 0 || userProfile.getSex() == 0) {
                    // goto add account info activity
                    Intent intent = new Intent(activity.mContext, AddAccountInfoActivity.class);
                    activity.mContext.startActivity(intent);
                } else {
                    AppSession.getInstance().setLoggedIn(true);
                    AppSession.getInstance().saveLoginVo(userProfileObjectJson);
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from_login", true);
                    intent.setClass(activity, LivingOptionsActivity.class);
                    // LivingOptionsActivity is started before MZActivity.finishAllActivity runs,
                    // so the next screen is already launched when the current ones close.
                    activity.startActivity(intent);
                    activity.showWindow(true, activity.getString(R.string.login_success));

                    MZActivity.finishAllActivity();
                }
            } else {
                activity.showWindow(false, activity.getString(R.string.login_failed));
            }
        }
    }

    @Override
    public void onFailed(int code, final String msg) {
        activity.finishBtn.setEnabled(true);
        activity.updateButtonColors();
        activity.showWindow(false, "登录失败");
    }
}
