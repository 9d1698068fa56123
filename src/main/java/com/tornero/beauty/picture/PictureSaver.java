/*
 * Saves a bitmap as a JPEG on a new thread, then asks the media scanner to index the file, handing
 * this saver and the path to ScanCompletedListener for when the scan ends.
 */
package com.tornero.beauty.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture as JPEG off the caller's thread, then has the gallery scan it; the listener gets
 * the file path once the scan is done.
 */
public class PictureSaver {

    public interface OnPictureSaveListener {
        void onSaved(String result);
    }

    OnPictureSaveListener onPictureSaveListener;
    private final Context context;

    public PictureSaver(Context context, OnPictureSaveListener listener) {
        this.context = context;
        this.onPictureSaveListener = listener;
    }

    public void save(final Bitmap bitmap, final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Creates missing parent folders; the result is not checked, so a failure
                    // surfaces when the stream is opened.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write error the scan is not started.
                    return;
                } finally {
                    // Runs in every case, so the caller must not use the bitmap after calling
                    // save.
                    bitmap.recycle();
                }
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                        new ScanCompletedListener(PictureSaver.this, file.getAbsolutePath()));
            }
        }).start();
    }
}
