/*
 * Reacts to the activity pop-up: an action shows the pop-up again after a delay, and a dismissal
 * clears the tick handler and marks the activity as reporting.
 */
package me.mz.lanrorix.activity;

import android.os.Handler;

import me.lanrorix.view.ActivityPopupWindow;

class PopupWindowListenerImpl implements ActivityPopupWindow.ActionListener {
    final LivingSlideActivity activity;
    PopupWindowListenerImpl( LivingSlideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onActivityAction() {

        // new Handler() binds to the calling thread's Looper, and PopupShowRunnable runs there
        // 1000 ms later.
        new Handler().postDelayed(new PopupShowRunnable(this), 1000);

    }


    @Override
    public void onActivityDismiss() {
        // Passing null removes every pending callback and message queued on tickHandler.
        activity.tickHandler.removeCallbacksAndMessages(null);
        activity.isReporting = true;
    }

}
