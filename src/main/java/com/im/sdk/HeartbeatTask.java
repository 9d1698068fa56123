/*
 * A Runnable posted on ImClientSession's heartbeat Handler; each run calls sendHeartbeat, which
 * reposts it 20 seconds later.
 */
package com.im.sdk;

//心跳发送Task
class HeartbeatTask implements Runnable {
    final ImClientSession session;
    HeartbeatTask(ImClientSession session) {
        this.session = session;
    }
    @Override
    public void run() {
        session.sendHeartbeat();
    }
}
