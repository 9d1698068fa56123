/*
 * Turns a fast fling into a stop request to an OnStopListener.
 */
package me.mz.lanrorix.view.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import me.mz.lanrorix.view.popup.listener.OnStopListener;

/**
 * A fast fling (over 1000 px/s either way) is the stop gesture.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private OnStopListener listener;

    public void setListener(OnStopListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // When the detector's result is returned from onTouchEvent, true here keeps the following
        // events, and so the fling, coming.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocities are in px/s and the faster axis counts: (-1200, 300) stops, (800, 900) does
        // not.
        if (listener != null && Math.max(Math.abs(velocityX), Math.abs(velocityY)) > 1000) {
            listener.onAction();
            return true;
        }
        return false;
    }
}
