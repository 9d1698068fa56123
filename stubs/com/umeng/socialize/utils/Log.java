/* Stand-in for Umeng's share service (com.umeng.socialize): its logger, handed on to android.util.Log. */
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
