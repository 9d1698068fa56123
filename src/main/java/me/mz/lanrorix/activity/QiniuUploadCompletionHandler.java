package me.mz.lanrorix.activity;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * After a finished upload, sends the image URL as a chat message.
 */
class QiniuUploadCompletionHandler implements UpCompletionHandler {
  final ImageUploadResponseHandler responseHandler;
  final String baseUrl;

  QiniuUploadCompletionHandler(
       ImageUploadResponseHandler paramImageMessageTypeToken,
       String paramString) {
    this.responseHandler = paramImageMessageTypeToken;
    this.baseUrl = paramString;
  }

  public void complete( String paramString,  ResponseInfo paramResponseInfo, JSONObject paramJSONObject) {
    // Only a finished upload with a non-empty returned key leads to a send; else the message fails.
    if (paramResponseInfo.isOK() && (paramString != null) && (!paramString.isEmpty())) {
      // Base "B" and key "k.jpg" give "B/k.jpg". The handler holds width, height; the send takes
      // height first.
      String imageUrl = this.baseUrl + "/" + paramString;
      Log.d("MessageChatActivity", "upload finished image url:" + paramString);
      this.responseHandler.activity.sendImageUrlMessage("", imageUrl, this.responseHandler.message.getMsgId(), this.responseHandler.extra, this.responseHandler.position);
    } else {
      this.responseHandler.onFailed(paramResponseInfo.statusCode, paramResponseInfo.error);
    }
  }
}
