/*
 * Receives the storage upload result for a complaint file and, on success, submits the complaint
 * through the activity held by the QiniuUploadCallback that started the upload.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.TextUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class LivingSlideComplaintUploadCompletion implements UpCompletionHandler {
   final  QiniuUploadCallback parent;
    LivingSlideComplaintUploadCompletion(QiniuUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        // The upload status and the key decide whether the complaint is submitted.
        if (info.isOK() && TextUtil.isNotEmpty(key)) {
            // The key reported by the upload is passed on, together with the itemId and type
            // stored on the parent callback.
            parent.activity.submitComplaint(parent.itemId, key, parent.type);
        }
    }
}
