/*
 * Gson TypeToken capturing ImMessage, used by LivingImController.onMessage to parse 40003 bodies.
 */
package me.mz.lanrorix.callbacks;

import com.google.gson.reflect.TypeToken;

import me.mz.net.im.ImMessage;

class MessageTypeToken extends TypeToken<ImMessage> {
    final LivingImController owner;

    MessageTypeToken(LivingImController owner) {
        super();
        this.owner = owner;
    }
}
