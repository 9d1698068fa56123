/*
 * Reports the device model from the build properties and the telephony device identifier.
 */
package me.mz.lanrorix.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when the telephony service is unavailable, so callers must handle a null
        // id.
        return telephonyManager != null ? telephonyManager.getDeviceId() : null;
    }
}
