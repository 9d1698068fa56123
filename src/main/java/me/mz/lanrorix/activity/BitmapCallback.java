/*
 * Takes a composed screenshot and hands it to the UI thread as a BitmapDisplayRunnable, together
 * with the upload key and index given at construction.
 */
package me.mz.lanrorix.activity;

import android.graphics.Bitmap;

import me.lanrorix.view.ScreenshotComposer;

class BitmapCallback implements ScreenshotComposer.ComposeCallback {

    final LivingMainActivity activity;
    final String key;
    final int index;

    BitmapCallback(LivingMainActivity activity, String key, int index) {
        this.activity = activity;
        this.key = key;
        this.index = index;
    }

    @Override
    public void onComposed(Bitmap bitmap) {
        // onComposed may arrive off the main thread, so the view and state work is posted to the
        // UI thread.
        activity.runOnUiThread(new BitmapDisplayRunnable(this, bitmap));
    }
}
