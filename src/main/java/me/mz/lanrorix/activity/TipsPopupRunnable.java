/*
 * Shows the floating tips popup at most once per enable. It runs only when floating tips are
 * enabled and the activity is not finishing, and it clears the flag afterwards.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.application.MzApplication;
import me.lanrorix.view.TipsPopupWindow;

class TipsPopupRunnable implements Runnable {

    final LivingMainActivity activity;

    TipsPopupRunnable(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MzApplication.getInstance().isFloatingEnabled()) {
            if (!activity.isActivityFinishing()) {
                TipsPopupWindow window = new TipsPopupWindow(activity);
                window.showTips(1, activity.playButton, false);
                // The dismiss listener stops the popup's auto-dismiss timer when the popup is
                // closed by any other route.
                window.setOnDismissListener(new TipsDismissListener(this, window));
                MzApplication.getInstance().setFloatingEnabled(false);
            }
        }
    }
}
