/*
 * Resolves the app's storage locations: a root on external storage when it is mounted, otherwise
 * the data directory, with the lanrorix folders built under it. The media path is chosen lazily by
 * initMediaDir and falls back to the app cache.
 */
package me.mz.lanrorix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import me.mz.lanrorix.application.MzApplication;

public class StorageUtils {

    /**
     * Static fields initialise in textual order, so this must stay above the path constants that
     * concatenate it.
     */
    public static String storageRoot = resolveStorageRoot();

    public static String resolveStorageRoot() {
        String ret = "";
        try
        {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                // 外部存储可用
                ret = Environment.getExternalStorageDirectory().toString();
            }
            else
            {
                // 外部存储不可用
                ret = Environment.getDataDirectory().toString();
            }
        }
        catch (Exception e)
        {
            // Any failure while checking external storage falls back to the data directory.
            ret = Environment.getDataDirectory().toString();
        }
        return ret;
    }

    public static final String lanrorixDir = storageRoot + "/lanrorix/";
    public static final String lanrorixRootDir = storageRoot + "/lanrorix";
    public static final String tempImageUri = "file://" + lanrorixDir +"temp.jpg";

    public static File getCacheFile(Context context, String path) {
        String cachePath;
        // Internal cache is used only when storage is not mounted and is removable; otherwise the
        // external cache directory is used.
        if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = context.getExternalCacheDir().getPath();
        }
        return new File(cachePath + File.separator + path);
    }

    public static final String mediaDir = lanrorixDir + "media/";
    private static String mediaCacheDir = null;

    public static void initMediaDir() {
        if (mediaCacheDir == null) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                mediaCacheDir = lanrorixDir + "media/";
                File f = new File(mediaCacheDir);
                // If the folder cannot be created, the app's internal cache directory with a
                // trailing slash is used instead.
                if (!f.exists() && !f.mkdirs()) {
                    mediaCacheDir = MzApplication.getInstance().getCacheDir().toString() + "/";
                }
            } else {
                mediaCacheDir = MzApplication.getInstance().getCacheDir().toString() + "/";
            }
        }
    }

    /**
     * Returns null until initMediaDir has run.
     */
    public static String getMediaDir() {
        return mediaCacheDir;
    }
}
