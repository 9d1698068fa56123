/* Stand-in for the private com.dev.okgo library: download callback; a(file,..) = success, a(call,..) = error, b = progress. */
package com.dev.okgo.callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/** Saves the download as destFileDir/destFileName. */
public abstract class FileCallback {
    public final String destFileDir;
    public final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void a(File file, Call call, Response response);

    public void a(Call call, Response response, Exception e) {
    }

    /** Progress: bytes so far, total bytes (-1 if unknown), fraction done, bytes per second. */
    public void b(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
