/*
 * Handles the reply for the user's own selfie video. The result is parsed as SmartVideo and passed
 * to the manager's listCallback.onSelfieVideo when one is set. Failures are only logged, so no
 * callback runs on error.
 */
package me.mz.lanrorix.callbacks;

import java.lang.reflect.Type;

import com.dev.tools.utils.LogUtils;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;
import me.mz.net.api.model.SmartVideo;

class SelfieVideoListener implements ApiCallback {
	final SmartVideoManager	manager;

	SelfieVideoListener(SmartVideoManager owner) {
		this.manager = owner;
	}

	@Override
	public void onSuccess(Object result) {
		ApiResult apiResult = (ApiResult) result;
		if ( apiResult != null ) {
			Type type = new SelfieVideoTypeToken(this).getType();
			ResultParser.parseObject(apiResult, type);
			// Relies on parseObject having stored the parsed SmartVideo in apiResult; a null
			// object is still passed on.
			SmartVideo vo = (SmartVideo) apiResult.getObject();
			LogUtils.log("SmartVideoMode", "getMySelfieVideoByLanrorixID datas = " + vo);
			if ( manager.listCallback != null ) {
				manager.listCallback.onSelfieVideo(vo);
			}
		}
	}

	@Override
	public void onFailed(int errorCode, String msg) {
		LogUtils.log("SmartVideoMode", "getMySelfieVideoByLanrorixID msg = " + msg);
	}
}
