/*
 * Reacts to actions and dismissal of the activity popup window on the living main screen.
 */
package me.mz.lanrorix.activity;

import android.os.Handler;

import me.lanrorix.view.ActivityPopupWindow;

class PopupListener implements ActivityPopupWindow.ActionListener {

    final LivingMainActivity activity;

    PopupListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityAction() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The user info refresh runs one second later.
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 1000);
    }

    @Override
    public void onActivityDismiss() {
        // A null token removes every pending callback and message on delayHandler before
        // connecting is set back to true.
        activity.delayHandler.removeCallbacksAndMessages(null);
        activity.connecting = true;
    }
}
