/*
 * Static wrappers over the app's private "MzStorage" SharedPreferences, opened anew from
 * MzApplication on each call, so the application instance must exist first. Writes use commit(),
 * which stores to disk before returning and whose boolean result is discarded. Missing keys read
 * as false, an empty string, 0 for longs, or the caller's default for ints; clear2 removes every
 * key.
 */
package me.mz.lanrorix.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import me.mz.lanrorix.application.MzApplication;

public class Prefs {
    public static SharedPreferences getPrefs() {
        return MzApplication.getInstance().getSharedPreferences("MzStorage", Context.MODE_PRIVATE);
    }

    public static void putBoolean2(String key, boolean val) {
        getPrefs().edit().putBoolean(key, val).commit();
    }

    public static boolean getBoolean2(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void putString2(String key, String val) {
        getPrefs().edit().putString(key, val).commit();
    }

    public static String getString2(String key) {
        return getPrefs().getString(key, "");
    }

    public static void putInt2(String key, int val) {
        getPrefs().edit().putInt(key, val).commit();
    }

    public static int getInt2(String key, int defaultVal) {
        return getPrefs().getInt(key, defaultVal);
    }

    public static void putLong2(String key, long val) {
        getPrefs().edit().putLong(key, val).commit();
    }

    public static long getLong2(String key) {
        return getPrefs().getLong(key, 0);
    }

    public static void clear2() {
        getPrefs().edit().clear().commit();
    }
}
