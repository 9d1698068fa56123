/*
 * Gson type token describing an ArrayList of NewsItem. ResultParser uses it to turn a chat-history
 * reply into that list.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.NewsItem;

class ChatHistoryTypeToken extends TypeToken<ArrayList<NewsItem>> {
  final ChatHistoryResponseHandler responseHandler;

  ChatHistoryTypeToken( ChatHistoryResponseHandler paramChatHistoryResponseHandler) {
        this.responseHandler = paramChatHistoryResponseHandler;
  }
}
