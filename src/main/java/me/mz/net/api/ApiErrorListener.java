/*
 * Reports each Volley transport or parse failure to the callback as code 1 with a localized
 * message.
 */
package me.mz.net.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.mz.lanrorix.application.MzApplication;

final class ApiErrorListener implements Response.ErrorListener {
	
	final ApiCallback callback;
	
	ApiErrorListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null && error != null) {
			// The message is built from the application-wide context, not from an activity.
			callback.onFailed(1, NetworkErrorMessages.getErrorMessage(error, MzApplication.getInstance()));
		}
	}

}
