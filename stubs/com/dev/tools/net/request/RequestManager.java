/* Stand-in for the private com.dev.tools library: one app-wide Volley RequestQueue. */
package com.dev.tools.net.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    private static RequestManager instance;
    private final RequestQueue queue;

    private RequestManager(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /** Called once at application start, before any request is added. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("RequestManager.init(Context) was not called");
        }
        return instance;
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return queue.add(request);
    }
}
