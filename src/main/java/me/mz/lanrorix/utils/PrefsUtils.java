/*
 * Stores and reads single values in the private "share_data" preferences file, choosing the typed
 * accessor from the runtime type of the value or default. Writes use apply when the platform has
 * it and commit otherwise.
 */
package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtils {
    public static void putPref(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE)
                .edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text, so it reads back only with a String
            // default; a null value fails every instanceof check and throws here.
            editor.putString(key, value.toString());
        }

        EditorCompat.applyOrCommit(editor);
    }

    public static Object getPref(Context context, String key, Object defValue) {
        SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        Object ret;
        // The default's type picks the getter, so getPref(context, "k", 0) returns an Integer; a
        // null or other-typed default returns null without reading.
        if (defValue instanceof String)
            ret = prefs.getString(key, (String) defValue);
        else if (defValue instanceof Integer)
            ret = prefs.getInt(key, (Integer) defValue);
        else if (defValue instanceof Boolean)
            ret = prefs.getBoolean(key, (Boolean) defValue);
        else if (defValue instanceof Float)
            ret = prefs.getFloat(key, (Float) defValue);
        else if (defValue instanceof Long)
            ret = prefs.getLong(key, (Long) defValue);
        else
            ret = null;

        return ret;
    }

    private static class EditorCompat {
        /**
         * Looked up once when the nested class is first used; null means apply is absent.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method result;
            try {
                result = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                result = null;
            }
            return result;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply writes asynchronously, and returning here avoids a second, synchronous
                    // commit.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
            } catch (IllegalAccessException unused) {
            } catch (InvocationTargetException unused) {
            }

            // Reached when apply is absent or the reflective call threw, so the edit is still
            // saved synchronously.
            editor.commit();
        }
    }
}
