/*
 * Gson TypeToken subclass that gives AccountMessageDotCallback a runtime Type for parsing JSON
 * into UnreadCount.
 */
package me.mz.lanrorix.activity;

import com.google.gson.reflect.TypeToken;

import me.mz.net.api.model.UnreadCount;

class UnreadCountTypeToken extends TypeToken<UnreadCount> {
    final AccountMessageDotCallback parent;

    UnreadCountTypeToken(AccountMessageDotCallback parent) {
        this.parent = parent;
    }
}
