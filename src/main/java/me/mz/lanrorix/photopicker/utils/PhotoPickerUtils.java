/*
 * Static helpers for the photo picker: a storage-mount check, screen size and dp conversion from
 * the context's display metrics, formatted resource strings, and a timestamp-named JPEG File
 * placed under the external media directory or, when storage is not mounted, under the app cache.
 */
package me.mz.lanrorix.photopicker.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Date;

import me.mz.lanrorix.utils.StorageUtils;

public class PhotoPickerUtils {

    /**
     * 检测Sdcard是否存在
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    public static int dpToPx(Context context , float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return  (int) (dp * scale + 0.5f);
    }


    /**
     * 创建格式化字符串
     */
    public static String getFormattedString(Context context, int stringresid,
                                            Object... args) {
        String str = context.getResources().getString(stringresid);
        if (TextUtils.isEmpty(str)) {
            // An empty resource string yields null instead of a formatted result.
            return null;
        }
        return String.format(str, args);
    }


    public static File createImageFile(Context mContext) {

        File f = null;

        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The name is the current epoch time in milliseconds; only a File object is made, and
            // nothing is created on disk here.
            String imageFileName = String.valueOf((new Date()).getTime());
            f = new File(StorageUtils.getMediaDir() + imageFileName + ".jpg");

        } else {
            File cacheDir = mContext.getCacheDir();
            String imageFileName = String.valueOf((new Date()).getTime());
            f = new File(cacheDir, imageFileName + ".jpg");
        }

        return f;
    }
}
