package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saving, copying and sizing chat and share images.
 */
public class BitmapUtils {
    /** Longest side a chat image is brought down to before it is blurred and cached. */
    private static final int MAX_SIDE = 720;

    /**
     * Writes the bitmap as JPEG (PNG when it has transparency) and returns the file's path, or
     * null when it could not be written. A path ending in "/" is a folder: the file gets a new
     * name there.
     */
    public static String saveBitmap(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return null;
        }
        boolean png = bitmap.hasAlpha();
        if (path.endsWith("/")) {
            path = path + "IMG_" + System.currentTimeMillis() + (png ? ".png" : ".jpg");
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    /** The file in the image folder that keeps the image of uri (same uri, same file). */
    public static String createImagePath(String uri) {
        return AppDirectories.getImageDirectory() + "/" + Integer.toHexString(uri.hashCode())
                + Integer.toHexString(uri.length()) + ".jpg";
    }

    /** A mutable copy; null gives null. */
    public static Bitmap copy(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    }

    /** Brings a large image down so its longest side is at most 720 px; smaller ones are kept. */
    public static Bitmap processBitmap(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The image's size only (outWidth, outHeight), without decoding its pixels. */
    public static BitmapFactory.Options getImageOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** Options for chat images: cached in memory and on disk. */
    public static DisplayImageOptions.Builder getDisplayOptionsBuilder() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * The picked image of a picker result, copied into dir; its path, or null when the result
     * has no readable image.
     */
    public static String getImagePath(Context context, Intent data, String dir) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        String ext = "image/gif".equals(context.getContentResolver().getType(uri)) ? ".gif" : ".jpg";
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ext);
        file.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            copy(in, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
