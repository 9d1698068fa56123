/*
 * Receives a frame captured from the GL video view and, when it is non-null, stores it as the
 * composer's blurBitmap and asks the composer to try composing.
 */
package me.lanrorix.view;

import android.graphics.Bitmap;

import io.agora.rtc.video.ViEAndroidGLES20;

class BlurScreenshotListener implements ViEAndroidGLES20.OnScreenshotListener {
  final ScreenshotComposer composer;

  BlurScreenshotListener(ScreenshotComposer composer) {
    this.composer = composer;
  }

  @Override
  public void screenshot(Bitmap bitmap) {
    if (bitmap != null) {
      composer.blurBitmap = bitmap;
      composer.composeIfReady();
    }
  }
}
