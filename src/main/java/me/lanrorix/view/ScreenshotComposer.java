/*
 * Captures one frame from the top camera view and one from the bottom GL video view, then draws
 * them side by side, with their blur overlays, onto a copy of a background bitmap. run switches
 * both views to take a picture and installs listeners. Each listener stores its bitmap in
 * frontBitmap or blurBitmap and calls composeIfReady. That method composes once both frames are
 * present and hands the result to the callback. offsets holds the layer's x, y, width and height,
 * in that order.
 */
package me.lanrorix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc.video.ViEAndroidGLES20;

import me.mz.lanrorix.utils.ScreenUtil;

public class ScreenshotComposer extends Thread {
  private Context context;
  private CameraView cameraView;
  private ViEAndroidGLES20 videoView;
  private CircleScaleView topBlur;
  private CircleScaleView bottomBlur;
  private Bitmap background;
  private int[] offsets;
  Bitmap frontBitmap;
  Bitmap blurBitmap;
  /**
   * Cleared on the first composition, so later captures from either view neither compose again nor
   * call back a second time.
   */
  private boolean pending = true;
  private ComposeCallback callback;

  public ScreenshotComposer(Context context, Bitmap background,
                            LivingCanvas topCanvas, LivingCanvas bottomCanvas, int[] offsets) {
    this.context = context;
    this.background = background;
    this.offsets = offsets;
    // The top user view is taken only when it is a SurfaceView, and it is then cast to CameraView.
    // Otherwise cameraView stays null, no front frame is ever requested and composition never
    // runs.
    if (topCanvas.getUserView() instanceof SurfaceView) {
      this.cameraView = (CameraView) topCanvas.getUserView();
    }
    // The same rule holds for the bottom view: without a video view, blurBitmap stays null and
    // composeIfReady never proceeds.
    if (bottomCanvas.getUserView() instanceof SurfaceView) {
      this.videoView = (ViEAndroidGLES20) bottomCanvas.getUserView();
    }
    this.topBlur = topCanvas.getBlurView();
    this.bottomBlur = bottomCanvas.getBlurView();
  }

  @Override
  public void run() {
    takeScreenshots();
  }

  private void takeScreenshots() {
    if (cameraView != null) {
      cameraView.setTakePicture(true);
      cameraView.setListener(new CameraScreenshotListener(this));
    }

    if (videoView != null) {
      videoView.setTakePicture(true);
      videoView.setListener(new BlurScreenshotListener(this));
    }
  }

  /**
   * Each listener calls this, so the second capture to arrive does the work. For example, the
   * front frame arrives while blurBitmap is still null and nothing happens; when the blur frame
   * arrives, composition runs once.
   */
  final void composeIfReady() {
    if (pending && background != null && frontBitmap != null && blurBitmap != null) {
      pending = false;
      Bitmap bitmap = compose(background, frontBitmap, blurBitmap, offsets);
      // The callback must be set before the second capture arrives; if it is missing at that
      // point, the composed bitmap is dropped and pending stays false.
      if (callback != null) {
        callback.onComposed(bitmap);
      }
    }
  }

  private Bitmap compose(Bitmap background, Bitmap front, Bitmap back, int[] offsets) {
    Bitmap blank = Bitmap.createBitmap(background.getWidth(),
        background.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas side = new Canvas(blank);
    Paint painter = new Paint();
    painter.setAntiAlias(true);
    side.drawBitmap(background, 0, 0, painter);

    // The layer is offsets[2] by offsets[3]. The front frame is drawn at its left edge and the
    // second frame at half the width, so a 720-wide layer starts the second frame at x 360. Any
    // part of the front frame past the midpoint is covered by the second frame.
    Bitmap layer1 = Bitmap.createBitmap(offsets[2], offsets[3], Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(layer1);
    canvas.drawBitmap(front, 0, 0, painter);
    canvas.drawBitmap(back, offsets[2] / 2, 0, painter);

    // Each blur view is rendered at its current size and drawn over its frame at the same x; a
    // view not yet laid out has width or height 0, which createBitmap rejects.
    if(topBlur != null) {
      Bitmap topmis = captureView(topBlur, topBlur.getWidth(), topBlur.getHeight());
      canvas.drawBitmap(topmis,0,0,painter);
    }

    if(bottomBlur != null) {
      Bitmap lowblur = captureView(bottomBlur, bottomBlur.getWidth(), bottomBlur.getHeight());
      canvas.drawBitmap(lowblur,offsets[2]/2,0,painter);
    }
    int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
    // The layer is placed at offsets[0], with offsets[1] moved up by the status bar height. For
    // example, y 300 with a 60 px status bar draws the layer at y 240.
    side.drawBitmap(layer1, offsets[0], offsets[1] - statusBarHeight, painter);
    return blank;
  }

  /**
   * Renders the view into a new ARGB bitmap of the given size using View.draw; width and height
   * must both be positive.
   */
  public static Bitmap captureView(View view, int width, int height) {
    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    view.draw(canvas);
    return bmp;
  }

  public interface ComposeCallback {
    void onComposed(Bitmap bitmap);
  }

  public void setCallback(ComposeCallback callback) {
    this.callback = callback;
  }
}
