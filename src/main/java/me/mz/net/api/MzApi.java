/*
 * Wraps an ApiResult-typed MzPostRequest in Volley retry settings and queues it on the shared
 * RequestManager; post fixes a 30-second timeout with zero retries.
 */
package me.mz.net.api;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.dev.tools.net.request.RequestManager;

import java.util.HashMap;

import me.mz.net.api.model.ApiResult;

public class MzApi {
	
	public static void postWithRetry(String url, HashMap<String, String> params, ApiCallback callback, int timeout, int retry) {
        final MzPostRequest<ApiResult> request = new MzPostRequest<ApiResult>(url, params, ApiResult.class,
                new ApiResponseListener(callback), new ApiErrorListener(callback));
        Log.i("BaseApi", "postMzResult:" + params.toString() + " server:" + request.getUrl());
        // Timeout is in milliseconds; the multiplier of 1.0 keeps every retry at the same timeout,
        // and retry counts attempts beyond the first.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, retry, 1.0f);
        request.setRetryPolicy(policy);
        RequestManager.getInstance().addRequest(request);
    }

	public static void post(String url, HashMap<String, String> params, ApiCallback callback) {
		// 30s timeout, no retries
		postWithRetry(url, params, callback, 30000, 0);
    }
}
