package me.mz.lanrorix.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where chat images, voice clips and camera shots are kept: folders under the app's storage root.
 */
public class AppDirectories {
    /** Chat images; big images are stored here under their file name. No trailing slash. */
    public static final String imageDir = StorageUtils.lanrorixRootDir + "/image";
    private static final String voiceDir = StorageUtils.lanrorixRootDir + "/voice";

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The image folder, created when missing. */
    public static String getImageDirectory() {
        return mkdirs(imageDir);
    }

    public static String getVoiceDirectory() {
        return mkdirs(voiceDir);
    }

    /** A new file in the image folder for the camera to write, or null when the folder can't be made. */
    public static File getTempPhotoFile() {
        File dir = new File(getImageDirectory());
        return dir.isDirectory() ? new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg") : null;
    }

    private static String mkdirs(String path) {
        new File(path).mkdirs();
        return path;
    }
}
