/*
 * Gson TypeToken capturing FriendStatusMessage, used by ImMessageHandler to parse 90003 status
 * bodies.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import me.mz.net.im.FriendStatusMessage;

class StatusTypeToken extends TypeToken<FriendStatusMessage> {
    final ImMessageHandler owner;

    StatusTypeToken(ImMessageHandler owner) {
        super();
        this.owner = owner;
    }
}
