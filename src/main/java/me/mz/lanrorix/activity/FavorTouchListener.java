/*
 * Handles a favor gesture on the live screen: while the FRIST_FOCUS preference reads false it only
 * shows the first-like dialog, and once it reads true it sends a donation with the touch
 * coordinates through the IM client, followed by a CLICK_SCREEN command.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.application.MzApplication;
import me.lanrorix.view.FavorView;
import me.mz.lanrorix.utils.DialogUtils;
import me.mz.lanrorix.utils.PrefsUtils;

class FavorTouchListener implements FavorView.FavorActionListener {
    final LivingSlideActivity activity;
    FavorTouchListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFavor(int screen_x, int screen_y, float windowX, float windowY) {
        // A missing preference falls back to the passed default of false, so it takes the dialog
        // path and nothing is sent.
        boolean isFristClickFocus = (Boolean) PrefsUtils.getPref(activity,
                "FRIST_FOCUS", false);
        if (!isFristClickFocus) {
            DialogUtils.showFirstLikeDialog(activity);
        } else {
            // The cast truncates toward zero, e.g. a windowX of 120.7 is sent as 120.
            int xs = (int) windowX;
            int ys = (int) windowY;
            MzApplication.getInstance().getImClient().sendDonation(screen_x, screen_y, xs, ys);
            activity.sendLianmaiCommand("CLICK_SCREEN");
        }
    }
}
