/* Stand-in for the private com.dev.okgo library: a GET downloading to a FileCallback's file on a background thread. */
package com.dev.okgo;

import com.dev.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/** The callback runs on the download thread; its Response carries the status only, its Call is null (no okhttp call). */
public class GetRequest {
    private final OkGo okGo;
    private final String url;

    GetRequest(OkGo okGo, String url) {
        this.okGo = okGo;
        this.url = url;
    }

    /** tag: kept by OkGo to cancel by tag, which no caller does. */
    public GetRequest a(Object tag) {
        return this;
    }

    /** execute(callback). */
    public void a(final FileCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(callback);
            }
        }, "OkGo-download").start();
    }

    private void download(FileCallback callback) {
        for (int attempt = 0; ; attempt++) {
            Response response = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(okGo.connectTimeout);
                conn.setReadTimeout(okGo.readTimeout);
                URI uri = URI.create(url);
                if (okGo.cookies != null) {
                    for (Map.Entry<String, List<String>> e : okGo.cookies.get(uri, conn.getRequestProperties()).entrySet()) {
                        for (String v : e.getValue()) conn.addRequestProperty(e.getKey(), v);
                    }
                }
                int code = conn.getResponseCode();
                if (okGo.cookies != null) {
                    okGo.cookies.put(uri, conn.getHeaderFields());
                }
                okGo.log(url + " -> " + code);
                response = new Response.Builder().request(new Request.Builder().url(url).build())
                        .protocol(Protocol.HTTP_1_1).code(code).message(String.valueOf(conn.getResponseMessage())).build();
                if (code / 100 != 2) {
                    conn.disconnect();
                    callback.a(null, response, new IOException("HTTP " + code));
                    return;
                }
                File file = save(conn, callback);
                callback.a(file, null, response);
                return;
            } catch (Exception e) {
                okGo.log(url + " failed: " + e);
                if (response != null || attempt >= okGo.retryCount) {
                    callback.a(null, response, e);
                    return;
                }
            }
        }
    }

    private File save(HttpURLConnection conn, FileCallback callback) throws IOException {
        File dir = new File(callback.destFileDir);
        dir.mkdirs();
        File file = new File(dir, callback.destFileName);
        long total = conn.getContentLength();
        long done = 0, start = System.currentTimeMillis();
        byte[] buf = new byte[8192];
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                long ms = Math.max(1, System.currentTimeMillis() - start);
                callback.b(done, total, total > 0 ? (float) done / total : 0f, done * 1000 / ms);
            }
        } finally {
            conn.disconnect();
        }
        return file;
    }
}
