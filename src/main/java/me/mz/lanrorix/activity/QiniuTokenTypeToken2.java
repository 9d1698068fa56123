package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuUpload;

/**
 * Subclassed so Gson can read QiniuUpload from the generic superclass.
 */
class QiniuTokenTypeToken2 extends TypeToken<QiniuUpload> {
  final ImageUploadResponseHandler responseHandler;

  QiniuTokenTypeToken2( ImageUploadResponseHandler paramInviteListResponseHandler) {
        this.responseHandler = paramInviteListResponseHandler;
  }
}
