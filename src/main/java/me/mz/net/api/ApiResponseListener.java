/*
 * Turns a parsed ApiResult into a callback: success only when isSuccess() holds and the code is 0,
 * otherwise onFailed with the server's code and message, followed by a logout or a system-time
 * warning for certain codes.
 */
package me.mz.net.api;

import com.android.volley.Response;

import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.utils.AppUtil;
import me.mz.net.api.model.ApiResult;

final class ApiResponseListener implements Response.Listener {

	final ApiCallback callback;
	
	ApiResponseListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
    public void onResponse(Object response) {
		if (callback != null) {
			if (response == null) {
				callback.onFailed(2, "http response is null.");
			} else {
				ApiResult data = (ApiResult) response;
				if (data.isSuccess() && data.getCode() == 0) {
					callback.onSuccess(data);
				} else {
					callback.onFailed(data.getCode(), data.getMsg());
					// Runs after onFailed, so the caller's failure handling finishes before the
					// logout starts.
					if (data.getCode() == 16 
							|| data.getCode() == 18
							|| data.getCode() == 20044
							|| data.getCode() == 20045) {
						AppUtil.logout();
					}else if(data.getCode() == 80005){
						MzApplication.getInstance().getCurrentActivity().showYellowTopWindow("你的系统时间设置不正确");
					}
				}
			}
		}
    }

}
