/*
 * Gson type token that lets ResultParser turn an image-send reply into a News object.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.News;

class SendImageMessageTypeToken extends TypeToken<News> {
  final SendImageMessageResponseHandler responseHandler;

  SendImageMessageTypeToken( SendImageMessageResponseHandler paramInviteListResponseHandler) {
        this.responseHandler = paramInviteListResponseHandler;
  }
}
