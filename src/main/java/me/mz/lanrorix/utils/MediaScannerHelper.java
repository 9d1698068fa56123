package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MediaScannerHelper {
    /** Has the media scanner pick up a saved file, so it shows in the gallery. */
    public static void refreshMediaScanner(Context context, String path) {
        if (path != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
