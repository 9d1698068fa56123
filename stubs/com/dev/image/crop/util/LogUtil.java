/* Stand-in for the private com.dev.image crop library: its log helper, handed on to android.util.Log. */
package com.dev.image.crop.util;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        Log.d("ImageCrop", String.valueOf(msg));
    }
}
