/*
 * Runs after ImClient's delayed post and reconnects only if status is still IDLE. It first sets
 * CONNECTED, so any later copy of the task does nothing.
 */
package me.mz.net.im;

import com.dev.tools.util.LogUtils;

class ReconnectTask implements Runnable {
    final ImClient manager;

    ReconnectTask(ImClient manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LogUtils.log("ImManager", "开始尝试重连...");
        if (manager.status == ImClient.STATUS_IDLE) {
            manager.status = ImClient.STATUS_CONNECTED;
            if (manager.socket != null) {
                manager.socket.reconnect();
            }
        }
    }
}
