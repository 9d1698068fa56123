/*
 * Converts dp to pixels using the screen density, which is read once and then cached.
 */
package me.mz.lanrorix.utils;

import android.content.Context;

import com.dev.tools.util.LogUtils;

import me.mz.lanrorix.application.MzApplication;

public class DisplayUtils {
    private static final String TAG = LogUtils.makeTag(DisplayUtils.class);

    /**
     * Rounds to the nearest pixel, so 3 dp at density 1.5 gives 4.5 and returns 5.
     */
    public static int dipToPixel(Context context, int dp) {
        return Math.round(getDensity(context) * dp);
    }

    public static float getDensity(Context context) {
        if (context == null)
            context = MzApplication.getInstance().getBaseContext();

        // The -1 sentinel means the density has not been read yet; after the first read, later
        // calls ignore the context.
        if (cachedDensity < 0)
            cachedDensity = context.getResources().getDisplayMetrics().density;

        return cachedDensity;
    }

    private static float cachedDensity = -1;
}
