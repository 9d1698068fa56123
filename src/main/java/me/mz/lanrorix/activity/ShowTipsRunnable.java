package me.mz.lanrorix.activity;

import me.mz.lanrorix.application.MzApplication;
import me.lanrorix.view.TipsPopupWindow;

/**
 * Makes the waiting text and photo VISIBLE (0) again. It is the counterpart of HideTipsRunnable.
 * It also creates the tips window once. The floating flag is cleared after creation, so later
 * runs skip it.
 */
class ShowTipsRunnable implements Runnable
{
    ShowTipsRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ((LivingSlideActivity)activity).waitingText.setVisibility(0);
        ((LivingSlideActivity)activity).photoView.setVisibility(0);
        // Also skipped while the activity is finishing.
        if (MzApplication.getInstance().isFloatingEnabled() && !activity.isActivityFinishing()) {
            final TipsPopupWindow tips = new TipsPopupWindow(activity);
            tips.setOnDismissListener(new ShowTipsDismissListener(this, tips));
            MzApplication.getInstance().setFloatingEnabled(false);
        }
    }

    final LivingSlideActivity activity;
}
