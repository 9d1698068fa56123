/*
 * Handles the upload-token API response for a complaint. It parses a QiniuUpload from the result
 * and, with a non-empty token, uploads the file at filePath under uploadKey through the
 * application's upload manager. The upload result goes to LivingSlideComplaintUploadCompletion,
 * which reads itemId and type back from this object.
 */
package me.mz.lanrorix.activity;

import com.dev.tools.util.TextUtil;

import java.io.File;
import java.lang.reflect.Type;

import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.QiniuUpload;
import me.mz.net.api.model.ResultParser;

class QiniuUploadCallback implements ApiCallback {
    final LivingSlideActivity activity;
    /**
     * itemId and type are kept for the completion handler's submitComplaint call.
     */
    final String filePath, uploadKey, itemId;
    final int type;

    QiniuUploadCallback(LivingSlideActivity activity, String filePath, String uploadKey, String itemId, int type) {
        this.activity = activity;
        this.filePath = filePath;
        this.uploadKey = uploadKey;
        this.itemId = itemId;
        this.type = type;
    }

    @Override
    public void onSuccess(Object result) {
        ApiResult mzResult = (ApiResult) result;
        // A result with no object is ignored, and no upload starts.
        if (mzResult.getObject() != null) {
            Type type = new QiniuTokenTypeToken(this).getType();
            ResultParser.parseObject(mzResult, type);
            String token = ((QiniuUpload) mzResult.getObject()).getTokenQiniu();
            System.out.print("callReport qiniu_token：" + token);
            // An empty or missing token stops here, so nothing is uploaded or submitted.
            if (TextUtil.isNotEmpty(token)) {
                File file = new File(filePath);
                // The final null passes no extra upload options.
                MzApplication.getUploadManager().put(file.getPath(), uploadKey, token, new LivingSlideComplaintUploadCompletion(this), null);
            }
        }
    }

    @Override
    public void onFailed(int code, String errorInfo) {

    }
}
