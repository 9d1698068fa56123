package me.mz.lanrorix.activity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import com.dev.tools.util.StringUtils;

import org.json.JSONObject;

class QiniuUploadCompletion implements UpCompletionHandler {

    final QiniuTokenCallback parent;

    QiniuUploadCompletion(QiniuTokenCallback parent) {
        this.parent = parent;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        // s is the uploaded key. A complaint is filed only when responseInfo reports success
        // and the key is non-empty.
        if (responseInfo.isOK() && StringUtils.isNotEmpty(s)) {
            parent.activity.submitComplaint(parent.extra, s, parent.index);
        }
    }
}
