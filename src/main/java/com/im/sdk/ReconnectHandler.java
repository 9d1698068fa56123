/*
 * Handler on the looper it is given; message 1000, which ImClient.onClosed sends after 10 seconds,
 * calls ImClient.reconnect, and other messages are ignored.
 */
package com.im.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReconnectHandler extends Handler {
    final ImClient client;

    ReconnectHandler(ImClient imClientCienly, Looper looper) {
        super(looper);
        client = imClientCienly;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                client.reconnect();
                break;
        }
    }
}
