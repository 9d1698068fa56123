/*
 * Receives a captured video frame for a report and uploads it when it is non-null. It then always
 * notifies the reporter's callback, which therefore fires even when no frame arrived and before
 * the upload has finished.
 */
package me.lanrorix.view;

import android.graphics.Bitmap;

import io.agora.rtc.video.ViEAndroidGLES20;

class ScreenshotReportListener implements ViEAndroidGLES20.OnScreenshotListener {
  final ScreenshotReporter reporter;

  ScreenshotReportListener(ScreenshotReporter reporter) {
    this.reporter = reporter;
  }

  @Override
  public void screenshot(Bitmap bitmap) {
    if (bitmap != null) {
      reporter.uploadScreenshot(bitmap);
    }
    if (reporter.callback != null) {
      reporter.callback.onReportDone();
    }
  }
}
