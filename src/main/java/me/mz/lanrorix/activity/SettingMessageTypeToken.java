/*
 * A Gson type token for an ArrayList of NewsItem that holds a reference to SettingMessageActivity.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.NewsItem;

class SettingMessageTypeToken extends TypeToken<ArrayList<NewsItem>> {
    final SettingMessageActivity activity;
    SettingMessageTypeToken(SettingMessageActivity activity) {
        this.activity = activity;
    }
}
