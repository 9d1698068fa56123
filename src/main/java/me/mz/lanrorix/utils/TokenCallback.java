/*
 * Handles the upload-token response for a PhotoPicker. On success it parses a QiniuUpload and, if
 * the token is non-empty, uploads the current photo file through the application's upload manager,
 * keyed by the picker's temp file name. On failure it shows the error and may clear the login
 * state.
 */
package me.mz.lanrorix.utils;

import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Type;

import com.dev.tools.log.LogUtils;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.model.ApiResult;
import me.mz.net.api.model.QiniuUpload;
import me.mz.net.api.model.ResultParser;

class TokenCallback implements ApiCallback {
  final PhotoPicker owner;

  TokenCallback(PhotoPicker photo_picker) {
    owner = photo_picker;
  }

  @Override
  public void onSuccess(Object object) {
    ApiResult result = (ApiResult) object;
    if (result.getObject() != null) {
      // The TypeToken captures QiniuUpload; the cast below depends on parseObject having stored
      // that type in result.
      Type mtype = new QiniuTokenTypeToken(this).getType();
      ResultParser.parseObject(result, mtype);
      QiniuUpload upload = (QiniuUpload) result.getObject();
      String token = upload.getTokenQiniu();
      String prefixUrl = upload.getUrl();
      Log.d(owner.tag,"get qiniu token:"+token+" prefixUrl:"+prefixUrl);
      // With a null or empty token, nothing is uploaded and no error is shown.
      if (token != null && !token.isEmpty()) {
        LogUtils.debug(owner.tag, "getCurrentPhotoPath:"+owner.getCurrentPhotoPath());
        File file = new File(owner.getCurrentPhotoPath());
        MzApplication.getUploadManager().put(file.getPath(), owner.getTempFileName(), token
                , new UploadCompletionHandler(this, prefixUrl), null);
      }
    }
  }

  @Override
  public void onFailed(int errcode, String error) {
    Toast.makeText(owner.activity, error, Toast.LENGTH_SHORT).show();
    // Every failure shows a toast first; error code 2 also marks the session as logged out.
    if (errcode == 2) {
      AppSession.getInstance().setLoggedIn(false);
    }
    Log.d(owner.tag,"type:"+errcode+"msg:"+error);
  }
}
