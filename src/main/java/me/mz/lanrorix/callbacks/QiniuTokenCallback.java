/*
 * Handles the reply to the upload-token request. The payload is parsed as QiniuToken, and its
 * token is passed with the stored key to SmartVideoManager.doUpload. A missing or unsuccessful
 * reply, a request failure, and an IOException from doUpload each reach the manager's callback as
 * onError. For the IOException, the exception message is appended.
 */
package me.mz.lanrorix.callbacks;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Type;

import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.QiniuToken;
import me.mz.net.api.model.ResultParser;

class QiniuTokenCallback implements ApiCallback {

    final SmartVideoManager uploader;
    final String key;

    QiniuTokenCallback(SmartVideoManager uploader, String key) {
        this.uploader = uploader;
        this.key = key;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult myResult = (ApiResult) result;
        // All three checks must pass before parsing; otherwise the else branch reports the same
        // fixed text as a request failure.
        if (myResult != null && myResult.isSuccess() && myResult.getObject() != null) {
            Type type = new QiniuTokenType(this).getType();
            ResultParser.parseObject(myResult, type);
            QiniuToken tokenVO = (QiniuToken) myResult.getObject();
            String uploadToken = tokenVO.getTokenQiniu();
            try {
                uploader.doUpload(uploadToken, key);
            } catch (IOException e) {
                if (uploader.callback != null) {
                    uploader.callback.onError("get qiniu token fail." + e.getMessage());
                }
                e.printStackTrace();
            }
        } else {
            if (uploader.callback != null) {
                uploader.callback.onError("get qiniu token fail.");
            }
        }
    }

    @Override
    public void onFailed(int type, String mgs) {
        Log.i("SmartVideoMode", "get qiniu token faild." + mgs);
        if (uploader.callback != null) {
            uploader.callback.onError("get qiniu token fail.");
        }
    }

}
