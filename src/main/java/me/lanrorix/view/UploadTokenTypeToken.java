/*
 * Subclasses Gson's TypeToken so that getType returns the QiniuUpload type, which is used to parse
 * the upload-token response.
 */
package me.lanrorix.view;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuUpload;

class UploadTokenTypeToken extends TypeToken<QiniuUpload> {
  final UploadTokenCallback callback;

  UploadTokenTypeToken(UploadTokenCallback callback) {
    this.callback = callback;
  }
}
