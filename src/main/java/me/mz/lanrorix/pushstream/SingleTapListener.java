/*
 * Reports a completed single tap on the camera preview to the view's CameraEventListener, if one
 * is set.
 */
package me.mz.lanrorix.pushstream;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 屏幕单击事件
 */
class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    final CameraPreviewFrameView preview;

    SingleTapListener(CameraPreviewFrameView preview) {
        this.preview = preview;
    }

    /*
    * 单击屏幕时回调监听器
    * */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (this.preview.listener != null) {
            this.preview.listener.onTouch(e);
        }
        // Returning false leaves the event unhandled by the GestureDetector, so
        // CameraPreviewFrameView then passes it on to the scale detector.
        return false;
    }
}
