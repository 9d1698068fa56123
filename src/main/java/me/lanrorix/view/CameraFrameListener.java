/*
 * Stores the camera's captured bitmap as the generator's cameraBitmap and calls tryCompose, which
 * composes only once screenBitmap is also set; null is ignored.
 */
package me.lanrorix.view;

import android.graphics.Bitmap;

class CameraFrameListener implements CameraView.BitmapListener {
    final ShareImageGenerator owner;

    CameraFrameListener(ShareImageGenerator owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {
        if (bitmap != null) {
            owner.cameraBitmap = bitmap;
            owner.tryCompose();
        }
    }
}
