package me.mz.lanrorix.activity;

import android.view.View;

/**
 * Runs on the main thread once a peer is on screen: the mic room pager is hidden for the call.
 * onStateChanged shows it again.
 */
class FragmentUpdateRunnable implements Runnable {
    final LivingSlideActivity activity;

    FragmentUpdateRunnable(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.micViewPager.setVisibility(View.GONE);
        activity.viewPagerContainer.setVisibility(View.GONE);
    }
}
