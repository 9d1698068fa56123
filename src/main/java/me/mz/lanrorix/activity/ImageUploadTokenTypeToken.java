/*
 * Gson type token that lets ResultParser turn an upload-token reply into a QiniuUpload object.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.QiniuUpload;

class ImageUploadTokenTypeToken extends TypeToken<QiniuUpload> {
  final ImageUploadResponseHandler responseHandler;

  ImageUploadTokenTypeToken( ImageUploadResponseHandler paramInviteListResponseHandler) {
        this.responseHandler = paramInviteListResponseHandler;
  }
}
