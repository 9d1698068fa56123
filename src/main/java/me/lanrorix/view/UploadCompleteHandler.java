package me.lanrorix.view;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import com.dev.tools.util.StringUtils;

class UploadCompleteHandler implements UpCompletionHandler {
    final ScreenshotUploadTokenCallback owner;

    UploadCompleteHandler(ScreenshotUploadTokenCallback owner) {
        this.owner = owner;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        // Reports only when the upload succeeds and returns a non-empty key, which becomes the
        // report's file reference.
        if(responseInfo.isOK() && StringUtils.isNotEmpty(s)){
            owner.owner.report(owner.targetId,s,owner.reportType);
        }
    }
}
