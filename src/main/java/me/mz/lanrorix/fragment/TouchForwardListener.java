/*
 * Forwards touches from the living options activity to the running fragment's gesture detector.
 * While there is no detector, it reports every touch as consumed by returning true.
 */
package me.mz.lanrorix.fragment;

import android.view.MotionEvent;

import me.mz.lanrorix.activity.LivingOptionsActivity;

class TouchForwardListener implements LivingOptionsActivity.TouchListener {
    final ActivateRunningFragment fragment;

    TouchForwardListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return fragment.gestureDetector != null ? fragment.gestureDetector.onTouchEvent(event) : true;
    }
}
