package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppVersionUtil {
    public static int getVersionCode(Context context) {
        return AppVersionInfo.getVersionCode(context);
    }

    /** Opens the new version's download URL; with no app to handle it nothing happens. */
    public static void update(String url, Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }
}
