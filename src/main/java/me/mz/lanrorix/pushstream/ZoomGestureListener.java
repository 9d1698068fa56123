/*
 * Turns pinch gestures on the camera preview into a running zoom scale and passes it to the view's
 * CameraEventListener.
 */
package me.mz.lanrorix.pushstream;

import android.view.ScaleGestureDetector;

/**
 * 处理用户多点触摸事件，获得缩放
 */
class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final CameraPreviewFrameView preview;
    /**
     * The scale persists across gestures, so each pinch continues from where the last one left
     * off.
     */
    private float scale = 1;

    ZoomGestureListener(CameraPreviewFrameView preview) {
        this.preview = preview;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        this.scale *= detector.getScaleFactor();
        // Kept between 0.01 and 1. Starting at 1, a factor of 0.5 gives 0.5, and a following
        // factor of 3 gives 1.5, which is clamped to 1.
        this.scale = Math.max(0.01f, Math.min(this.scale, 1.0f));
        // With no listener this returns false, so the detector does not consume the scale step.
        return this.preview.listener != null && this.preview.listener.onZoom(this.scale);
    }
}
