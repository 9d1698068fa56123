/*
 * Builds a Volley POST whose form body holds two fields: a fixed appID, and value, which holds the
 * caller's parameters joined as key=value pairs and passed through DesCipher.desCrypt. Encryption
 * runs once in the constructor, and getParams returns the stored two-entry map.
 */
package me.mz.net.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.dev.tools.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import me.mz.lanrorix.utils.crypto.DesCipher;

/**
 * lanrorix post请求, parameters are sent encrypted in "value"
 */
public class MzPostRequest<T> extends BaseRequest<T> {
	
	private Map<String, String> params;
	
	public MzPostRequest(String url, Map<String, String> params,
			Class<T> responseClass, Response.Listener<T> successListener,
			Response.ErrorListener errorListener) {
		super(Request.Method.POST, url, responseClass, successListener, errorListener);
		String value = encryptParams(params);
		this.params = new HashMap<String, String>();
		this.params.put("appID", "100000000");
		this.params.put("value", value);
	}
	
	/**
	 * 请求参数加密
	 */
	private String encryptParams(Map<String, String> params) {
		// Stamps the current milliseconds into the caller's own map, which changes that map and
		// ensures it is never empty here.
		params.put("time", String.valueOf(System.currentTimeMillis()));
		String newReqParams = "";
		for (Map.Entry<String,String> entry : params.entrySet()) {
			newReqParams += entry.getKey() + "=" + entry.getValue() + "&";
		}
		// Drops the trailing &: with params {a=1} and a time of 5, a=1&time=5& becomes a=1&time=5;
		// pair order follows the map's iteration order.
		String waiteStr = newReqParams.substring(0, newReqParams.length() - 1);
		String result = "";
		if (waiteStr != null && waiteStr.isEmpty() == false) {
			try {
				result = DesCipher.desCrypt(waiteStr, 0); 
			} catch (Exception e) {}
			LogUtils.log("MzPost<T>", "sourceString:" + waiteStr);
			LogUtils.log("MzPost<T>", "encrypString:" + result);
		}
		return result;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}
	
}
