/*
 * Stores the GL view's screenshot as the generator's screenBitmap and calls tryCompose, which
 * composes only once cameraBitmap is also set; null is ignored.
 */
package me.lanrorix.view;

import android.graphics.Bitmap;

import io.agora.rtc.video.ViEAndroidGLES20;

class GlFrameListener implements ViEAndroidGLES20.OnScreenshotListener {
    final ShareImageGenerator owner;

    GlFrameListener(ShareImageGenerator owner) {
        this.owner = owner;
    }

    @Override
    public void screenshot(Bitmap paramBitmap) {
        if (paramBitmap != null) {
            owner.screenBitmap = paramBitmap;
            owner.tryCompose();
        }
    }
}
