/*
 * Screen size and status bar queries. initScreenSize caches an activity's pixel width and height
 * in static fields. The getters return the cached values once they are set, and otherwise read the
 * given context's display metrics, so they also work before any screen has called initScreenSize.
 */
package me.mz.lanrorix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.List;

public class ScreenUtil {
    /**
     * Zero until initScreenSize runs; the getters treat 0 as unset.
     */
    private static int screenWidth;
    private static int screenHeight;

    /** Remembers the screen size; every screen calls this when it is created. */
    public static void initScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return screenWidth > 0 ? screenWidth : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return screenHeight > 0 ? screenHeight : context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The platform's status_bar_height, 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks the dimension up by name in the "android" package; getIdentifier returns 0 when
        // there is none.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** True when the activity in front belongs to this app. */
    public static boolean isTopActivityOwnApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the first running task only, and compares its top activity's package with this
        // app's.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
    }
}
