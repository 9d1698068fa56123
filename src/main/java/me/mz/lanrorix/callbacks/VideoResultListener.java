/*
 * Handles the reply to updateVideoState's request. Success and failure are both only logged under
 * SmartVideoMode, and the manager is not called back.
 */
package me.mz.lanrorix.callbacks;

import com.dev.tools.utils.LogUtils;
import me.mz.net.api.ApiCallback;

class VideoResultListener implements ApiCallback {
	final SmartVideoManager	manager;

	VideoResultListener(SmartVideoManager owner) {
		this.manager = owner;
	}

	@Override
	public void onSuccess(Object result) {
		LogUtils.log("SmartVideoMode", "result = " + result);
	}

	@Override
	public void onFailed(int errorCode, String msg) {
		LogUtils.log("SmartVideoMode", "msg = " + msg);
	}
}
