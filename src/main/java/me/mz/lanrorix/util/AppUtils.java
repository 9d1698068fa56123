package me.mz.lanrorix.util;

import android.widget.Toast;

import me.mz.lanrorix.application.MzApplication;

/**
 * Small text and toast helpers of the old living screens.
 */
public class AppUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Shows text as a toast on the application context; longDuration picks Toast.LENGTH_LONG. */
    public static void showToast(String text, boolean longDuration) {
        Toast.makeText(MzApplication.getInstance(), text,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
