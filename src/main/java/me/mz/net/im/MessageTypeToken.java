/*
 * Gson TypeToken subclass that captures ImMessage as a type and holds an ImSocketClient reference.
 */
package me.mz.net.im;

import com.google.gson.reflect.TypeToken;

class MessageTypeToken extends TypeToken<ImMessage> {
    final ImSocketClient client;

    MessageTypeToken(ImSocketClient client) {
        this.client = client;
    }

}
