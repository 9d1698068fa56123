/*
 * Receives the generated share bitmap and passes it to ShareImageReadyRunnable through
 * runOnUiThread. The state and view changes therefore run on the UI thread whichever thread
 * delivers the image.
 */
package me.mz.lanrorix.activity;

import android.graphics.Bitmap;

import me.lanrorix.view.ShareImageGenerator;

class ShareReadyListener implements ShareImageGenerator.ImageReadyListener {
    ShareReadyListener(LivingSlideActivity activity, String path, int type)
    {
        this.activity = activity;
        this.path = path;
        this.type = type;
    }

    @Override
    public void onImageReady(Bitmap bitmap)
    {
        activity.runOnUiThread(new ShareImageReadyRunnable(this, bitmap));
    }

    final LivingSlideActivity activity;
    final String path;
    final int type;
}
