/*
 * Debug logger that forwards to android Log.d only while the static enabled flag is true.
 */
package me.mz.videoServer;

import android.util.Log;

public class NanoLog {
    public static boolean enabled = true;

    public static void debug(String tag, String log) {
        if (enabled)
            Log.d(tag, log);
    }
}
