/*
 * Handles the upload-token reply for a report screenshot: it parses the result into QiniuUpload
 * and, given a non-empty token, uploads the file at filePath under key with the Qiniu upload
 * manager. UploadCompleteHandler then files the report with the targetId and reportType kept here.
 */
package me.lanrorix.view;

import java.io.File;

import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.QiniuUpload;
import me.mz.net.api.model.ResultParser;
import com.dev.tools.util.StringUtils;

class ScreenshotUploadTokenCallback implements ApiCallback {
    final ScreenshotUploadThread owner;
    final String filePath;
    final String key;
    final String targetId;
    final int reportType;

    ScreenshotUploadTokenCallback(ScreenshotUploadThread owner,String filePath, String key, String targetId, int reportType) {
        this.owner = owner;
        this.filePath = filePath;
        this.key = key;
        this.targetId = targetId;
        this.reportType = reportType;
    }

    @Override
    public void onSuccess(Object o) {
        ApiResult result=(ApiResult)o;
        // A reply without an object, or a failed call, starts no upload and so no report.
        if(result.getObject()!=null){
            ResultParser.parseObject(result,new QiniuTokenTypeToken(this).getType());
            String qiniu_token=((QiniuUpload)result.getObject()).getTokenQiniu();
            // An empty token skips the upload without notice.
            if(StringUtils.isNotEmpty(qiniu_token)){
                File videoFile=new File(filePath);
                MzApplication.getUploadManager().put(videoFile.getPath(),key,qiniu_token,new UploadCompleteHandler(this),null);
            }
        }
    }

    @Override
    public void onFailed(int i, String s) {

    }
}
