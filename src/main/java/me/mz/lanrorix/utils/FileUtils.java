package me.mz.lanrorix.utils;

import java.io.File;

public class FileUtils {
    /** Deletes the file at path; false when there was none to delete. */
    public static boolean deleteFile(String path) {
        return path != null && !path.isEmpty() && new File(path).delete();
    }
}
