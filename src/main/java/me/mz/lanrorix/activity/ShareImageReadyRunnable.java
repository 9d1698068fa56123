/*
 * Runs on the UI thread once a share image is ready. It cancels the mic on the IM client, clears
 * isMatched, sets state 0 and finishes the slide refresh. Only then does it upload the bitmap with
 * the listener's path and type.
 */
package me.mz.lanrorix.activity;

import android.graphics.Bitmap;

import me.mz.lanrorix.application.MzApplication;

class ShareImageReadyRunnable implements Runnable {
    ShareImageReadyRunnable(ShareReadyListener listener, Bitmap bitmap)
    {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        MzApplication.getInstance().getImClient().cancelMic();
        ((LivingSlideActivity)listener.activity).isMatched = false;
        ((LivingSlideActivity)listener.activity).onStateChanged(0);
        listener.activity.slideLayout.finishRefresh();
        listener.activity.uploadScreenshot(bitmap, listener.path, listener.type);
    }

    final ShareReadyListener listener;
    final Bitmap bitmap;
}
