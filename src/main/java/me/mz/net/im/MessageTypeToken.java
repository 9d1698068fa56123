package me.mz.net.im;

import com.google.gson.reflect.TypeToken;

class MessageTypeToken extends TypeToken<ImMessage> {
    final ImClient2 client;

    MessageTypeToken(ImClient2 client) {
        this.client = client;
    }

}
