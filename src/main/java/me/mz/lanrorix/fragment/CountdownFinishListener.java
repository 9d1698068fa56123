/*
 * Called when a ScreenshotReporter finishes. It moves onto the UI thread of the fragment's
 * activity and runs RetryRunnable there, which leaves the choose room.
 */
package me.mz.lanrorix.fragment;

import me.lanrorix.view.ScreenshotReporter;

class CountdownFinishListener implements ScreenshotReporter.ReportCallback {
    final LivingOptActionListener parent;
    CountdownFinishListener(LivingOptActionListener parent) {
        this.parent = parent;
    }
    @Override
    public void onReportDone() {
        this.parent.fragment.activity.runOnUiThread(new RetryRunnable(this));
    }
}
