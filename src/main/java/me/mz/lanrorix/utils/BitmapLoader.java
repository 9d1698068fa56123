package me.mz.lanrorix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import me.mz.lanrorix.chatting.model.ChattingRowState;

/**
 * Decodes chat images and brings picked images into the image folder for sending.
 */
public class BitmapLoader {
    private static final int MAX_SIDE = 1280;
    private static final int THUMB_SIDE = 200;

    /** The image at path (a "file://" prefix is allowed) at 1/scale of its size; null if unreadable. */
    public static Bitmap loadBitmap(String path, float scale) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, (int) scale);
        return BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path, options);
    }

    /**
     * Copies a picked image into the image folder (sampled down towards 1280 px a side, JPEG) and makes its
     * thumbnail. The state's label is the new file's name in the folder, its path the
     * thumbnail's full path and its state the file's length. Null when the image can't be read.
     */
    public static Object loadImage(String path) {
        Bitmap bitmap = decode(path, MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        String saved = BitmapUtils.saveBitmap(AppDirectories.getImageDirectory() + "/" + name, bitmap);
        return saved == null ? null : state(name, saved, decode(saved, THUMB_SIDE));
    }

    /** As loadImage, but the GIF file is copied as it is so it keeps its frames. */
    public static Object loadGif(String path) {
        String name = "IMG_" + System.currentTimeMillis() + ".gif";
        File target = new File(AppDirectories.getImageDirectory(), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(target);
            BitmapUtils.copy(in, out);
        } catch (Exception e) {
            target.delete();
            return null;
        } finally {
            BitmapUtils.close(in);
            BitmapUtils.close(out);
        }
        return state(name, target.getAbsolutePath(), decode(target.getAbsolutePath(), THUMB_SIDE));
    }

    private static ChattingRowState state(String name, String savedPath, Bitmap thumb) {
        ChattingRowState state = new ChattingRowState();
        state.setLabel(name);
        state.setPath(BitmapUtils.saveBitmap(BitmapUtils.createImagePath("thumbnail" + name), thumb));
        state.setState((int) new File(savedPath).length());
        return state;
    }

    /** Decodes path sampled down so its longest side is near maxSide (at least maxSide). */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = BitmapUtils.getImageOptions(path);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
