/*
 * First step of a complaint upload. It receives a Qiniu upload token from the API, uploads the
 * file at filePath under key, and passes extra and index to QiniuUploadCompletion.
 */
package me.mz.lanrorix.activity;

import java.io.File;

import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.QiniuUpload;
import me.mz.net.api.model.ResultParser;

import com.dev.tools.util.StringUtils;

class QiniuTokenCallback implements ApiCallback {

    final LivingMainActivity activity;
    final String filePath;
    final String key;
    /**
     * extra and index are not used here; the upload completion handler reads them when it files
     * the complaint.
     */
    final String extra;
    final int index;

    QiniuTokenCallback(LivingMainActivity activity,
                       String filePath,
                       String key,
                       String extra,
                       int index) {
        this.activity = activity;
        this.filePath = filePath;
        this.key = key;
        this.extra = extra;
        this.index = index;
    }

    @Override
    public void onSuccess(Object object) {
        ApiResult apiResult = (ApiResult) object;
        // A missing result object or an empty token skips the upload, and no complaint is filed.
        if (apiResult.getObject() != null) {
            ResultParser.parseObject(apiResult, new QiniuTokenType(this).getType());
            String qiniu_token = ((QiniuUpload)apiResult.getObject()).getTokenQiniu();
            System.out.print("callReport qiniu_token：<hidden>");
            if (StringUtils.isNotEmpty(qiniu_token)) {
                File uploadFile = new File(filePath);
                // The upload manager reports the outcome to QiniuUploadCompletion, which reaches
                // the activity through this object's fields.
                MzApplication.getInstance().getUploadManager().
                        put(uploadFile.getPath(), key, qiniu_token, new QiniuUploadCompletion(this),
                           null);

            }
        }
    }

    /**
     * A failed token request is ignored, so nothing is uploaded and the user gets no feedback.
     */
    @Override
    public void onFailed(int errorCode, String errorStr) {

    }
}
