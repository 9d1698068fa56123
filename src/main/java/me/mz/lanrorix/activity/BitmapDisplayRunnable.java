/*
 * On the UI thread, takes the user off the mic, resets the call state to 0, then uploads the
 * composed screenshot under the callback's key and index.
 */
package me.mz.lanrorix.activity;

import android.graphics.Bitmap;

import me.mz.lanrorix.application.MzApplication;

class BitmapDisplayRunnable implements Runnable {

    final BitmapCallback callback;

    final Bitmap bitmap;

    BitmapDisplayRunnable(BitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();

        MzApplication.getInstance().getImClient().cancelMic();

        // The state is reset before the upload begins, so the UI leaves the mic state even while
        // the screenshot is still uploading.
        callback.activity.onStateChanged(0);
        callback.activity.uploadScreenshot(bitmap, callback.key, callback.index);
    }
}
