/*
 * Drives both steps of a report: as ApiCallback it takes the upload token and hands filePath to
 * the Qiniu UploadManager under fileName; as UpCompletionHandler it takes the upload result and
 * calls ImFragment.submitReport with the returned key. The same object serves both steps, which is
 * how targetId reaches the second one.
 */
package me.mz.lanrorix.fragment;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.QiniuUpload;
import me.mz.net.api.model.ResultParser;

/**
 * Upload token reply: the screenshot is stored under its file name, and that key is then sent
 * with the report. Without a token or a key nothing is reported.
 */
class ScreenshotUploadCallback implements ApiCallback, UpCompletionHandler {
    final ImFragment fragment;
    final String filePath;
    final String fileName;
    final String targetId;

    ScreenshotUploadCallback(ImFragment fragment, String filePath, String fileName, String targetId) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.fileName = fileName;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResult result = (ApiResult) data;
        if (result.getObject() == null) {
            return;
        }
        // Needed before the cast below, which expects getObject to hold a QiniuUpload afterwards.
        ResultParser.parseObject(result, QiniuUpload.class);
        String token = ((QiniuUpload) result.getObject()).getTokenQiniu();
        if (token != null && !token.isEmpty()) {
            MzApplication.getUploadManager().put(filePath, fileName, token, this, null);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // The report needs a non-empty key and an OK response; a failed upload ends without a
        // report.
        if (key != null && !key.isEmpty() && info.isOK()) {
            fragment.submitReport(targetId, key);
        }
    }
}
