/*
 * Runnable that, in one run, hides one view entirely and makes three text views visible.
 */
package me.mz.lanrorix.utils;

import android.view.View;
import android.widget.TextView;

final class SwitchViewsRunnable implements Runnable {
    /**
     * Set to GONE rather than INVISIBLE, so it stops taking layout space.
     */
    final View hideView;
    final TextView titleView;
    final TextView subtitleView;
    final TextView actionView;

    SwitchViewsRunnable(View readyView, TextView lockTitleView, TextView lockSubtitleView, TextView readActionView) {
        hideView = readyView;
        titleView = lockTitleView;
        subtitleView = lockSubtitleView;
        actionView = readActionView;
    }

    @Override
    public void run() {
        // The view is hidden before the others are shown, and all four visibility changes happen
        // within the same call.
        hideView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        subtitleView.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.VISIBLE);
    }
}
