/*
 * A Gson type token for an ArrayList of NewsItem, used by MessageListCallback when ResultParser
 * converts the reply object.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.NewsItem;

class NoticeMessageTypeToken extends TypeToken<ArrayList<NewsItem>> {
    final MessageListCallback parentCallback;
    NoticeMessageTypeToken(MessageListCallback callback) {
        parentCallback = callback;
    }
}
