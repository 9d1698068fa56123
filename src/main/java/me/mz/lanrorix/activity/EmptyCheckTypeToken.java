/*
 * A Gson type token for an ArrayList of NewsItem, handed by EmptyCheckCallback to ResultParser.
 * The subclass keeps the generic type that erasure drops.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.NewsItem;

class EmptyCheckTypeToken extends TypeToken<ArrayList<NewsItem>> {
    final EmptyCheckCallback parentCallback;
    EmptyCheckTypeToken(EmptyCheckCallback callback) {
        parentCallback = callback;
    }
}
