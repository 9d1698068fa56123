package me.mz.lanrorix.utils;

import android.content.Context;

public class AppInfoUtils {
    /** The edition code the server knows the app by: the installed version code. */
    public static int getEditionCode(Context context) {
        return AppVersionInfo.getVersionCode(context);
    }
}
