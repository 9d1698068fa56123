/*
 * Handles the selfie video list reply. It parses the object as List<SmartVideo> through
 * VideoListTypeToken and passes it to the manager's listCallback.onVideoList when one is set.
 * Failures are only logged.
 */
package me.mz.lanrorix.callbacks;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.dev.tools.utils.LogUtils;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.ResultParser;
import me.mz.net.api.model.SmartVideo;

class VideoListListener implements ApiCallback {
	final SmartVideoManager manager;

	VideoListListener(SmartVideoManager owner) {
		this.manager = owner;
	}

	@Override
	public void onSuccess(Object result) {
		ApiResult apiResult = (ApiResult) result;
		if ( apiResult != null ) {
			Type type = new VideoListTypeToken(this).getType();
			ResultParser.parseObject(apiResult, type);
			List list = (List) apiResult.getObject();
			LogUtils.log("SmartVideoMode", "getVideoList datas = " + list);
			if ( manager.listCallback != null ) {
				// The ArrayList cast depends on the parsed list being an ArrayList; Gson builds an
				// ArrayList for a List type.
				manager.listCallback.onVideoList((ArrayList<SmartVideo>) list);
			}
		}
	}

	@Override
	public void onFailed(int errorCode, String msg) {
		LogUtils.log("SmartVideoMode", "getVideoList msg = " + msg);
	}
}
