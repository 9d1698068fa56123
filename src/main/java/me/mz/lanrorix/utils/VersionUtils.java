/*
 * Returns the app's version code as AppVersionInfo reports it.
 */
package me.mz.lanrorix.utils;

import android.content.Context;

public class VersionUtils {
    public static int getVersionCode(Context context) {
        return AppVersionInfo.getVersionCode(context);
    }
}
