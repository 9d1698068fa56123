package me.mz.lanrorix.utils;

import android.content.Context;
import android.net.NetworkInfo;

public class NetworkUtils {
    /** The active network's ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...), or -1 without a connection. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = AppVersionInfo.activeNetwork(context);
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
