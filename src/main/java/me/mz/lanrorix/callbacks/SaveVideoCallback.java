/*
 * Reports the result of saving video info to the server. On success it logs the stored url and
 * calls onComplete on the SmartVideoManager's callback. On failure it logs the server message and
 * reports onError with a fixed text.
 */
package me.mz.lanrorix.callbacks;

import android.util.Log;

import me.mz.net.api.ApiCallback;

class SaveVideoCallback implements ApiCallback {

    final SmartVideoManager uploader;
    final String url;

    SaveVideoCallback(SmartVideoManager uploader, String url) {
        this.uploader = uploader;
        this.url = url;
    }

    @Override
    public void onSuccess(Object result) {
        Log.i("SmartVideoMode", "save video success.http://media.example/" + url);
        if (uploader.callback != null) {
            uploader.callback.onComplete();
        }
    }

    @Override
    public void onFailed(int type, String mgs) {
        Log.i("SmartVideoMode", "save video fail." + mgs);
        if (uploader.callback != null) {
            uploader.callback.onError("save video info to server fail.");
        }
    }

}
