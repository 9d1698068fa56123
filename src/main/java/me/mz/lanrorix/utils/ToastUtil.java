/*
 * Shows short toasts through the application instance, so no activity is needed; show simply calls
 * showToast.
 */
package me.mz.lanrorix.utils;

import android.widget.Toast;

import me.mz.lanrorix.application.MzApplication;

public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(MzApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        showToast(text);
    }
}
