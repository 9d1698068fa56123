/*
 * Gson type token that lets ResultParser turn an add-news reply into a News object.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.News;

class AddNewsTypeToken extends TypeToken<News> {
  final AddNewsResponseHandler responseHandler;

  AddNewsTypeToken( AddNewsResponseHandler paramInviteListResponseHandler) {
        this.responseHandler = paramInviteListResponseHandler;
  }
}
