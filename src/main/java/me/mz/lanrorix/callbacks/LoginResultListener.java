/*
 * Turns a login API reply into a UserProfile and records it in the app session. The reply object
 * is written back to JSON and read again with a UserProfile TypeToken. A parsed profile marks the
 * session logged in and stores the avatar URL and that JSON, then tells the owner's listener. A
 * failed parse or a failed call shows a yellow top warning and calls onLoginFailed.
 */
package me.mz.lanrorix.callbacks;

import android.util.Log;

import java.lang.reflect.Type;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import com.dev.tools.utils.JsonUtils;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.UserProfile;

/**
 * Description: 登陆结果
 */
class LoginResultListener implements ApiCallback {
	final CodeRequester	owner;

	LoginResultListener(CodeRequester owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object result) {
		ApiResult apiResult = (ApiResult) result;
		// A reply with no object is dropped: the session does not change, no warning is shown and
		// no listener is called.
		if ( apiResult.getObject() != null ) {
			Type type = new LoginTypeToken(this).getType();
			// Serialized so it can be read again as UserProfile; the same string is the one
			// setLoginJson stores below.
			String json = JsonUtils.toJson(apiResult.getObject());
			UserProfile loginVo = (UserProfile) JsonUtils.fromJson(json, type);
			if ( loginVo != null ) {
				Log.d("LoginMode", "loginToken received");
			} else {
				Log.d("LoginMode", "loginVo is null");
			}
			if ( loginVo != null ) {
				// Session state is stored whether or not a listener is set.
				AppSession.getInstance().setLoggedIn(true);
				AppSession.getInstance().setAvatarUrl(loginVo.getUserImgUrl());
				AppSession.getInstance().setLoginJson(json);
				if ( owner.listener != null ) {
					owner.listener.onLoginResult(loginVo);
				}
			} else {
				MZActivity activity = MzApplication.getInstance().getCurrentActivity();
				activity.showYellowTopWindow(activity.getString(R.string.login_failed));
				if ( owner.listener != null ) {
					owner.listener.onLoginFailed();
				}
			}
		}
	}

	@Override
	public void onFailed(int errorCode, String msg) {
		MZActivity activity = MzApplication.getInstance().getCurrentActivity();
		activity.showYellowTopWindow(msg);
		if ( owner.listener != null ) {
			owner.listener.onLoginFailed();
		}
	}
}
