/*
 * Static helpers that read the package manager and the connectivity service; the version lookups
 * share packageInfo, and the network checks share activeNetwork.
 */
package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.igexin.sdk.PushManager;

/**
 * The installed app's version, the push client id and the network state, as sent to the servers.
 */
public class AppVersionInfo {

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // An empty string when the package info can't be read.
        return info == null ? "" : info.versionName;
    }

    /**
     * Same value as getVersionName.
     */
    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /** The Getui push client id. */
    public static String getClientId(Context context) {
        return PushManager.getInstance().getClientid(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // False when there is no active network or it isn't connected.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks only the active network's type, not whether it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives null, which both checks treat as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
