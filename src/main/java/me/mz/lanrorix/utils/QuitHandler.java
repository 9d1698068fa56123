/*
 * Handler on the worker thread's looper that quits the looper on message code 100 and ignores all
 * other messages.
 */
package me.mz.lanrorix.utils;

import android.os.Handler;
import android.os.Message;

class QuitHandler extends Handler {

    final WorkerThread owner;

    QuitHandler(WorkerThread owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            this.getLooper().quit();
        }
    }
}
