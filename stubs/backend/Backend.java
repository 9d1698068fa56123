/* Stand-in for the app's server (the real lanrorix API host can't be had), written from what the app sends
 * and parses: POST /connect/<module>/<action>.json with a DES-encrypted form, JSON envelope replies; plus a
 * stand-in for the Qiniu upload host (form and resumable uploads at the root), the file domain (/files/), the
 * media host of recorded video messages (/vod/, /fragments/) and the update service (GET /apps/latest/<app id>:
 * the latest version). */
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import me.mz.lanrorix.config.ServerConfig;

import static fi.iki.elonen.NanoHTTPD.MIME_PLAINTEXT;
import static fi.iki.elonen.NanoHTTPD.newFixedLengthResponse;

public class Backend {

    /** Reply codes the app reacts to. */
    public static final int OK = 0, BAD_REQUEST = 1, NO_API = 404, ACCOUNT_DISABLED = 11, NO_ID = 22,
            PHONE_EXISTS = 30, BAD_CODE = 40, ALREADY_FRIENDS = 51, ALREADY_APPLIED = 53, NOT_FRIENDS = 54,
            NO_PEER = 55, LOW_BALANCE = 45001, FRIENDS_CHANGED = 45017, NOT_REGISTERED = 47000, LOGGED_OUT = 20044;

    public static final Gson GSON = new Gson();

    private static Backend running;

    public final Store store;
    /** Base of the links to uploaded files handed to the app (QiniuUpload.url). */
    public final String filesUrl;
    public final int port;
    private final Api api;
    private final NanoHTTPD server;
    /** The IM socket part (127.0.0.1:8999). */
    public final ImServer im;

    private Backend(int port, Store store) {
        this.store = store;
        this.port = port;
        this.filesUrl = "http://127.0.0.1:" + port + "/files/";
        this.api = new Api(this);
        this.im = new ImServer(store, ImServer.PORT);
        this.server = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return Backend.this.serve(session);
            }
        };
    }

    /** Starts the shared backend on 127.0.0.1:port (a second call returns the running one). */
    public static synchronized Backend start(int port) throws IOException {
        if (running == null) {
            Backend b = new Backend(port, new Store());
            b.server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            b.im.start();
            running = b;
            log("listening on 127.0.0.1:" + port);
        }
        return running;
    }

    /** Starts it on the port of ServerConfig.apiBaseUrl. */
    public static Backend start() throws IOException {
        return start(java.net.URI.create(ServerConfig.apiBaseUrl).getPort());
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop();
            running.im.stop();
            running = null;
        }
    }

    public static synchronized Backend get() {
        return running;
    }

    private Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.startsWith("/connect/") && session.getMethod() == Method.POST) {
                return json(Response.Status.OK, GSON.toJson(call(uri.substring(9), session)));
            }
            if (uri.startsWith("/files/") && session.getMethod() == Method.GET) {
                String key = uri.substring(7).replaceAll("^/+", "");
                byte[] data;
                synchronized (store) {
                    data = store.uploads.get(key);
                }
                if (data == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
                }
                String mime = URLConnection.guessContentTypeFromName(key);
                return newFixedLengthResponse(Response.Status.OK, mime == null ? "application/octet-stream" : mime,
                        new ByteArrayInputStream(data), data.length);
            }
            if (uri.startsWith("/vod/") || uri.startsWith("/fragments/")) {
                return media(uri);
            }
            if (uri.startsWith("/apps/latest/") && session.getMethod() == Method.GET) {
                synchronized (store) { // the update service (UpdateFetcher): the latest version
                    store.updateChecks++;
                    return json(Response.Status.OK, GSON.toJson(Api.m("version", "" + store.versionCode,
                            "versionShort", store.versionName, "changelog", store.versionContent,
                            "update_url", store.versionFileUrl)));
                }
            }
            if (session.getMethod() == Method.POST) {
                return upload(uri, session);
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        } catch (Exception e) {
            e.printStackTrace();
            return json(Response.Status.INTERNAL_ERROR, "{\"error\":\"" + e + "\"}");
        }
    }

    private static Response json(Response.Status status, String body) {
        Response r = newFixedLengthResponse(status, "application/json;charset=UTF-8", body);
        r.addHeader("X-Reqid", Long.toHexString(System.nanoTime()));
        return r;
    }

    /** One API call: decrypts the form, runs the endpoint, wraps the result in the envelope. */
    private Map<String, Object> call(String path, IHTTPSession session) throws Exception {
        Map<String, String> files = new HashMap<>();
        session.parseBody(files);
        Map<String, String> form = session.getParms();
        Map<String, String> params = decrypt(form.get("value"));
        if (session.getQueryParameterString() != null) {
            for (Map.Entry<String, String> q : session.getParms().entrySet()) {
                if (!q.getKey().equals("value") && !q.getKey().equals("appID")) {
                    params.putIfAbsent(q.getKey(), q.getValue());
                }
            }
        }
        Object result;
        int code = OK;
        String msg = "success";
        log("API " + path + " " + params.keySet());
        try {
            result = api.handle(path, params);
        } catch (Api.Fail f) {
            result = null;
            code = f.code;
            msg = f.getMessage();
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("success", code == OK);
        env.put("code", code);
        env.put("msg", msg);
        env.put("object", result instanceof Api.Page ? ((Api.Page) result).list : result);
        if (result instanceof Api.Page) {
            env.put("total", ((Api.Page) result).total);
        }
        return env;
    }

    /** The app's request envelope: Base64 (MIME) of DES/CBC/PKCS5Padding, key ServerConfig.getKey(), IV 01..08. */
    static Map<String, String> decrypt(String value) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        if (value == null || value.trim().isEmpty()) {
            return params;
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(ServerConfig.getKey().getBytes())),
                new IvParameterSpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
        String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(value.replaceAll("\\s", ""))),
                StandardCharsets.UTF_8);
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    // ---- media host stand-in: a recorded video message as HLS ----

    static final int SEGMENT_MS = 2000;

    /** /vod/NAME.m3u8: the playlist of a recording, one 2 s segment at a time;
     *  /fragments/z1.vod.NAME/NAME_I.ts: segment I (MPEG-TS null packets; the stand-in pusher sends no picture). */
    private Response media(String uri) {
        String[] seg = uri.split("/");
        String name = seg[1].equals("vod") ? seg[2].replaceFirst("\\.m3u8$", "") : seg[2].replaceFirst("^z1\\.vod\\.", "");
        Long ms;
        synchronized (store) {
            ms = store.recordings.get(name);
        }
        int count = ms == null ? 0 : (int) Math.max(1, (ms + SEGMENT_MS - 1) / SEGMENT_MS);
        if (seg[1].equals("vod") && count > 0) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < count; i++) {
                m3u8.append("#EXTINF:2.0,\n").append(ServerConfig.mediaBaseUrl).append("/fragments/z1.vod.").append(name)
                        .append('/').append(name).append('_').append(i).append(".ts\n");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/x-mpegURL", m3u8.append("#EXT-X-ENDLIST\n").toString());
        }
        if (seg[1].equals("fragments") && seg.length == 4 && seg[3].matches(java.util.regex.Pattern.quote(name) + "_\\d+\\.ts")
                && Integer.parseInt(seg[3].replaceAll(".*_|\\.ts", "")) < count) {
            byte[] ts = new byte[188 * 16];
            for (int i = 0; i < ts.length; i += 188) {
                ts[i] = 0x47;
                ts[i + 1] = 0x1f;
                ts[i + 2] = (byte) 0xff;
                ts[i + 3] = 0x10;
                java.util.Arrays.fill(ts, i + 4, i + 188, (byte) 0xff);
            }
            return newFixedLengthResponse(Response.Status.OK, "video/MP2T", new ByteArrayInputStream(ts), ts.length);
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    // ---- Qiniu upload host stand-in ----

    /** Per-block data of resumable uploads, by ctx. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    private Response upload(String uri, IHTTPSession session) throws Exception {
        if (uri.equals("/") || uri.isEmpty()) {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            Map<String, String> p = session.getParms();
            // Qiniu checks an upload token by its signature and deadline; this stub accepts a
            // token only if it is in store.uploadTokens, and never checks expiry or signature.
            if (!tokenOk(p.get("token"))) {
                return json(Response.Status.UNAUTHORIZED, "{\"error\":\"invalid token\"}");
            }
            String path = files.get("file");
            byte[] data = path == null ? new byte[0] : Files.readAllBytes(Paths.get(path));
            return json(Response.Status.OK, stored(p.get("key"), data));
        }
        byte[] body = body(session);
        String auth = session.getHeaders().get("authorization");
        if (auth == null || !tokenOk(auth.replaceFirst("^UpToken ", ""))) {
            return json(Response.Status.UNAUTHORIZED, "{\"error\":\"invalid token\"}");
        }
        String[] seg = uri.substring(1).split("/");
        if (seg[0].equals("mkblk") || seg[0].equals("bput")) {
            ByteArrayOutputStream block;
            String ctx;
            synchronized (blocks) {
                // mkblk ignores the block size that Qiniu puts after /mkblk/ in the path, so a
                // block of any length is accepted here.
                if (seg[0].equals("mkblk")) {
                    ctx = store.randomHex(12);
                    block = new ByteArrayOutputStream();
                    blocks.put(ctx, block);
                } else {
                    // Qiniu's bput path also carries the next chunk offset and checks it; this
                    // stub ignores that offset and appends each chunk in the order it arrives.
                    ctx = seg[1];
                    block = blocks.get(ctx);
                    if (block == null) {
                        return json(Response.Status.BAD_REQUEST, "{\"error\":\"no such ctx\"}");
                    }
                }
            }
            block.write(body);
            CRC32 crc = new CRC32();
            crc.update(body);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("ctx", ctx);
            // Qiniu answers each mkblk or bput with a new ctx and a checksum of the block; this
            // stub keeps the first ctx and puts it in both fields, so an app that sends mkfile the
            // latest ctx still matches.
            r.put("checksum", ctx);
            r.put("crc32", crc.getValue());
            r.put("offset", block.size());
            r.put("host", "http://127.0.0.1:" + port);
            return json(Response.Status.OK, GSON.toJson(r));
        }
        if (seg[0].equals("mkfile")) {
            String key = null;
            // The loop starts at index 2, so the file size that Qiniu puts after /mkfile/ is
            // skipped and never compared with the joined blocks.
            for (int i = 2; i + 1 < seg.length; i += 2) {
                if (seg[i].equals("key")) {
                    key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                }
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            synchronized (blocks) {
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream b = blocks.remove(ctx.trim());
                    if (b == null) {
                        return json(Response.Status.BAD_REQUEST, "{\"error\":\"no such ctx\"}");
                    }
                    all.write(b.toByteArray());
                }
            }
            return json(Response.Status.OK, stored(key, all.toByteArray()));
        }
        return json(Response.Status.NOT_FOUND, "{\"error\":\"no such api\"}");
    }

    private boolean tokenOk(String token) {
        synchronized (store) {
            return token != null && store.uploadTokens.contains(token);
        }
    }

    private static byte[] body(IHTTPSession session) throws IOException {
        String len = session.getHeaders().get("content-length");
        byte[] data = new byte[len == null ? 0 : Integer.parseInt(len)];
        new DataInputStream(session.getInputStream()).readFully(data);
        return data;
    }

    /** Keeps data under key (its hash when no key is given) and answers as the upload host does. */
    private String stored(String key, byte[] data) throws Exception {
        StringBuilder hash = new StringBuilder();
        // Qiniu's hash is its etag (URL-safe Base64 built on SHA-1), and that same etag is the key
        // it uses when none is given; this stub uses lowercase hex SHA-1 for both.
        for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(data)) {
            hash.append(String.format("%02x", b));
        }
        if (key == null || key.isEmpty()) {
            key = hash.toString();
        }
        synchronized (store) {
            store.uploads.put(key, data);
        }
        log("upload " + key + " (" + data.length + " bytes)");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("key", key);
        r.put("hash", hash.toString());
        return GSON.toJson(r);
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }
}
