/*
 * Hands a captured camera bitmap to the composer as its front image and asks it to compose; null
 * bitmaps are ignored.
 */
package me.lanrorix.view;

import android.graphics.Bitmap;

class CameraScreenshotListener implements CameraView.BitmapListener {
  final ScreenshotComposer composer;

  CameraScreenshotListener(ScreenshotComposer composer) {
    this.composer = composer;
  }

  @Override
  public void onBitmapCaptured(Bitmap bitmap) {
    if (bitmap != null) {
      composer.frontBitmap = bitmap;
      composer.composeIfReady();
    }
  }
}
