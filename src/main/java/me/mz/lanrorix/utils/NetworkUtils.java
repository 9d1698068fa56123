package me.mz.lanrorix.utils;

import android.content.Context;
import android.net.NetworkInfo;

public class NetworkUtils {
    /** The active network's type name ("WIFI", "MOBILE", ...), or "NONE" without a connection. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = AppVersionInfo.activeNetwork(context);
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
