/*
 * A Runnable posted on ImClient's heartbeat Handler; each run calls ImClient.sendHeartbeat, which
 * reposts it.
 */
package com.im.sdk;

//心跳Runnable
class HeartbeatRunnable implements Runnable {
    final ImClient client;

    HeartbeatRunnable(ImClient imClientCienly) {
        client = imClientCienly;
    }

    @Override
    public void run() {
        client.sendHeartbeat();
    }
}
