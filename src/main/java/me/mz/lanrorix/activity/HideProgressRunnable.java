/*
 * Hides the notice screen's progress bar when run, so the hide can be posted as a separate task.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final SettingMessageActivity activity;
    HideProgressRunnable(SettingMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
