package me.mz.net.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dev.tools.log.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest<T> extends Request<T> {
	
	/** Content type for request. */
    protected String contentType = "application/json;charset=utf-8";
    
    private Response.Listener<T> successListener;
    
    private Class<T> responseClass;

    /**
     * Creates a new request with the given method.
     *
     * @param method the request {@link Method} to use
     * @param url URL to fetch the value at
     * @param responseClass Relevant class object, for Gson's reflection
     * @param successListener Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public BaseRequest(int method, String url, Class<T> responseClass, Response.Listener<T> successListener,
            Response.ErrorListener errorListener) {
        super(method, buildUrl(url), errorListener);
        this.successListener = successListener;
        this.responseClass = responseClass;
    }
    
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            String charset = HttpHeaderParser.parseCharset(response.headers);
            String json = new String(response.data, charset);
            T obj = null;
            if (responseClass != null) {
                obj = new Gson().fromJson(json, responseClass);
            } else {
                obj = (T) json;
            }
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            result = Response.success(obj, cacheEntry);
        } catch (UnsupportedEncodingException e) {
        	LogUtils.log("BaseRequest", e.getMessage());
            result = Response.error(new ParseError(e));
        }  catch (JsonSyntaxException e) {
        	LogUtils.log("BaseRequest", e.getMessage());
            result = Response.error(new ParseError(e));
        }
        return result;
    }
    
    protected static final String buildUrl(String url) {
    	return ApiConfig.baseUrl + "/connect/" + url;
    }

    @Override
    protected void deliverResponse(T response) {
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }
    
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
    	Map<String, String> headers = new HashMap<String, String>();
        headers.put("Charset", "UTF-8");
        return headers;
    }
    
}
