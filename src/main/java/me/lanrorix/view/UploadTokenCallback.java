/*
 * Handles the upload-token response for a report screenshot. When the result carries a non-empty
 * Qiniu token, it uploads the saved file with the file name as its key. Completion goes to
 * QiniuUploadCompletionHandler, which files the report with that key. A missing result object, an
 * empty token or a failed request ends the chain without any message.
 */
package me.lanrorix.view;

import java.io.File;
import java.lang.reflect.Type;

import com.dev.tools.utils.StringUtils;

import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.QiniuUpload;
import me.mz.net.api.model.ResultParser;

class UploadTokenCallback implements ApiCallback {
  final ScreenshotReporter reporter;
  final String filePath;
  final String fileName;
  final String targetId;
  final int reportType;

  UploadTokenCallback(ScreenshotReporter reporter, String filePath, String fileName, String targetId, int reportType) {
    this.reporter = reporter;
    this.filePath = filePath;
    this.fileName = fileName;
    this.targetId = targetId;
    this.reportType = reportType;
  }

  @Override
  public void onSuccess(Object o) {
    ApiResult result = (ApiResult) o;
    if (result.getObject() == null) {
      return;
    }
    Type type = new UploadTokenTypeToken(this).getType();
    // The cast below relies on parseObject having turned the result's object into a QiniuUpload;
    // any other type throws ClassCastException.
    ResultParser.parseObject(result, type);
    String qiniuToken = ((QiniuUpload) result.getObject()).getTokenQiniu();
    if (StringUtils.isNotEmpty(qiniuToken)) {
      File file = new File(filePath);
      // The file name doubles as the remote key, and the completion handler receives this callback
      // so it can reach the reporter, target and report type.
      MzApplication.getUploadManager().put(file.getPath(), fileName, qiniuToken,
          new QiniuUploadCompletionHandler(this), null);
    }
  }

  @Override
  public void onFailed(int httpCode, String errorMessage) {

  }
}
