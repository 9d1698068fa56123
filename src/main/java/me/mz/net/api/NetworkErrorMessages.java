/*
 * Maps a Volley failure to a user-facing string from app resources: timeouts and unmatched server
 * statuses read as server down, missing connectivity as no internet, and anything else as a
 * generic error. For 404, 422 and 401 replies it tries the JSON body's "error" field first.
 */
package me.mz.net.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import me.mz.lanrorix.R;

public class NetworkErrorMessages {
	
	public static String getErrorMessage(Object error, Context context) {
		if (error instanceof TimeoutError) {
			return context.getResources().getString(R.string.base_network_generic_server_down);
		} else if (isServerError(error)) {
			return getServerErrorMessage(error, context);
		} else if (isConnectionError(error)) {
			return context.getResources().getString(R.string.base_network_no_internet);
		}
		return context.getResources().getString(R.string.base_network_generic_error);
    }
	
	private static boolean isConnectionError(Object error) {
		return error instanceof NetworkError || error instanceof NoConnectionError;
	}
	
	private static boolean isServerError(Object error) {
		return error instanceof ServerError || error instanceof AuthFailureError;
    }
	
	private static String getServerErrorMessage(Object error, Context context) {
		String msg = null;
		// The cast holds because isServerError only passes ServerError or AuthFailureError, both
		// of which are VolleyError subclasses.
		VolleyError volleyError = (VolleyError) error;
		NetworkResponse networkResponse = volleyError.networkResponse;
		if (networkResponse != null) {
			switch(networkResponse.statusCode) {
			// Example: a 401 body of {"error":"expired"} yields expired, while a JSON body without
			// that key yields 401 followed by the error's message.
			case 404:
				// Attempt to read error message from response
                // fall-through
            case 422:
                // fall-through
            case 401:
            	try {
                    Gson gson = new Gson();
                    // Decodes with the platform default charset, not a charset taken from the
                    // response headers.
                    String data = new String(networkResponse.data);
                    Type hashMapType = new StringMapTypeToken().getType();
                    Map<String, String> map = gson.fromJson(data, hashMapType);
                    if (map != null && map.containsKey("error"))
                        msg = map.get("error");
                    else // Could not detect error message
                        msg = networkResponse.statusCode + " " + volleyError.getMessage();
                    break;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            	// Reached only when parsing threw, for example on a body Gson cannot read as a
            	// string-to-string map; otherwise the break inside try skips it.
            	msg = networkResponse.statusCode + " " + volleyError.getMessage();
                break;
            default:
            	// Any other status, such as 500, falls back to the server-down string.
            	msg = context.getResources().getString(R.string.base_network_generic_server_down);
            	break;
			}
		} else {
			msg = context.getResources().getString(R.string.base_network_generic_error);
		}
		return msg;
	}
	
}
