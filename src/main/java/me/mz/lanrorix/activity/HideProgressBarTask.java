package me.mz.lanrorix.activity;

import android.view.View;

/**
 * Runnable for ContactUsActivity that hides its progress bar with GONE, so the bar also gives up
 * its layout space.
 */
class HideProgressBarTask implements Runnable {
    final ContactUsActivity activity;

    HideProgressBarTask(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
