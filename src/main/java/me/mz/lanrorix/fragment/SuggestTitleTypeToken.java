/*
 * Gson type token for an ArrayList of ConfigItem, used when parsing suggested titles; the stored
 * callback is never read.
 */
package me.mz.lanrorix.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.api.model.ConfigItem;

class SuggestTitleTypeToken extends TypeToken<ArrayList<ConfigItem>> {
    final SuggestTitleCallback callback;

    SuggestTitleTypeToken(SuggestTitleCallback callbackIn) {
        callback = callbackIn;
    }
}
