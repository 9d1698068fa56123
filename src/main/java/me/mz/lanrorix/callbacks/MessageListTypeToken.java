/*
 * Gson TypeToken capturing ArrayList<ChatMessage>, used by ImMessageHandler to parse 90002 message
 * lists.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.mz.net.im.ChatMessage;

class MessageListTypeToken extends TypeToken<ArrayList<ChatMessage>> {
    final ImMessageHandler owner;

    MessageListTypeToken(ImMessageHandler owner) {
        super();
        this.owner = owner;
    }
}
