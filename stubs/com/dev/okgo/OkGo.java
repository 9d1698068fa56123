/* Stand-in for the private com.dev.okgo library (OkGo, shortened names): settings and GET downloads via HttpURLConnection. */
package com.dev.okgo;

import android.app.Application;
import android.util.Log;

import com.dev.okgo.cache.CacheMode;
import com.dev.okgo.cookie.store.b;

import java.io.InputStream;
import java.net.CookieManager;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private String logTag;
    private boolean logEnabled;
    int connectTimeout, readTimeout, retryCount;
    CookieManager cookies;

    /** init; nothing here needs the application. */
    public static void a(Application application) {
    }

    /** getInstance. */
    public static OkGo a() {
        return INSTANCE;
    }

    /** get(url). */
    public static GetRequest a(String url) {
        return new GetRequest(INSTANCE, url);
    }

    /** debug(tag, level, enabled): logs each request's URL and result under the tag. */
    public OkGo a(String tag, java.util.logging.Level level, boolean enabled) {
        logTag = tag;
        logEnabled = enabled;
        return this;
    }

    /** setReadTimeOut. */
    public OkGo c(long ms) {
        readTimeout = (int) ms;
        return this;
    }

    /** setConnectTimeout. */
    public OkGo a(long ms) {
        connectTimeout = (int) ms;
        return this;
    }

    /** setWriteTimeOut: only GETs are sent, with no body to time out. */
    public OkGo b(long ms) {
        return this;
    }

    /** setCacheMode: this stand-in keeps no cache, which is what NO_CACHE asks for. */
    public OkGo a(CacheMode mode) {
        return this;
    }

    /** setCacheTime: no cache, so nothing to expire. */
    public OkGo d(long ms) {
        return this;
    }

    /** setRetryCount: extra tries after a failed connection. */
    public OkGo a(int count) {
        retryCount = count;
        return this;
    }

    /** setCookieStore. */
    public OkGo a(b cookieStore) {
        cookies = cookieStore;
        return this;
    }

    /** setCertificates: with none given, the system's trusted certificates are used. */
    public OkGo a(InputStream[] certificates) {
        return this;
    }

    void log(String msg) {
        if (logEnabled) {
            Log.i(logTag, msg);
        }
    }
}
