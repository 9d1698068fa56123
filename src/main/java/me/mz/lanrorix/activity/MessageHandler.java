package me.mz.lanrorix.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * Main screen's handler for incoming messages; it runs on the main thread.
 */
class MessageHandler extends Handler {
    final MainActivity activity;

    MessageHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
