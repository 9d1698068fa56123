/*
 * Receives the end of a Qiniu upload. On an OK response it calls fetchVideoDetail with the
 * uploaded key. Otherwise it logs the error and reports onError.
 */
package me.mz.lanrorix.callbacks;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompletionHandler implements UpCompletionHandler {

    final SmartVideoManager uploader;

    UploadCompletionHandler(SmartVideoManager uploader) {
        this.uploader = uploader;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        Log.i("SmartVideoMode", key + ",\r\n " + info + ",\r\n " + res);
        // info is read without a null check, so the library must always pass a ResponseInfo.
        if (info.isOK()) {
            uploader.fetchVideoDetail(key);
            Log.i("SmartVideoMode", "uploadWithRecord success.");
        } else {
            Log.i("SmartVideoMode", "uploadWithRecord failed." + info.error);
            if (uploader.callback != null) {
                uploader.callback.onError("upload to qiniu fail.");
            }
        }
    }

}
