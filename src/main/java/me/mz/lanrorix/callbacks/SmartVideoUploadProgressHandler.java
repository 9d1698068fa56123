/*
 * Forwards Qiniu upload progress to the SmartVideoManager's callback as onProgress after logging
 * the key and value; the percent is passed on unchanged.
 */
package me.mz.lanrorix.callbacks;

import android.util.Log;

import com.qiniu.android.storage.UpProgressHandler;

class SmartVideoUploadProgressHandler implements UpProgressHandler {

    final SmartVideoManager uploader;

    SmartVideoUploadProgressHandler(SmartVideoManager uploader) {
        this.uploader = uploader;
    }

    @Override
    public void progress(String key, double percent) {
        Log.i("SmartVideoMode", key + ": " + percent);
        if (uploader.callback != null) {
            uploader.callback.onProgress(percent);
        }
    }

}
