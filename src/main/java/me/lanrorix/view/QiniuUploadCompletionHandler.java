package me.lanrorix.view;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import com.dev.tools.utils.StringUtils;

class QiniuUploadCompletionHandler implements UpCompletionHandler {
  final UploadTokenCallback callback;

  QiniuUploadCompletionHandler(UploadTokenCallback callback) {
    this.callback = callback;
  }

  @Override
  public void complete(String key, ResponseInfo info, JSONObject response) {
    // A failed upload or an empty key stops the chain. Otherwise the stored key is sent as the report image value.
    if (info.isOK() && StringUtils.isNotEmpty(key)) {
      callback.reporter.report(callback.targetId, key, callback.reportType);
    }
  }
}
