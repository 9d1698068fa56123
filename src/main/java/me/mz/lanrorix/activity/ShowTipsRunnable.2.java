package me.mz.lanrorix.activity;

import me.mz.lanrorix.application.MzApplication;
import me.lanrorix.view.TipsPopupWindow;

/**
 * Creates the tips window once. The floating flag is cleared after creation, so later runs skip
 * it.
 */
class ShowTipsRunnable implements Runnable {
    final LivingSlideActivity activity;
    ShowTipsRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // Also skipped while the activity is finishing.
        if (MzApplication.getInstance().isFloatingEnabled() && !activity.isActivityFinishing()) {
            final TipsPopupWindow tips = new TipsPopupWindow(activity);
            tips.setOnDismissListener(new TipsDismissListener2(this, tips));
            MzApplication.getInstance().setFloatingEnabled(false);
        }
    }
}
