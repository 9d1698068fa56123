/*
 * Runnable that opens a ReportPopWindow on the current activity and, when the user picks a reason,
 * hands its bitmap and the chosen type back to the owning ScreenshotUploadThread through
 * ReportChoiceListener.
 */
package me.lanrorix.view;

import android.graphics.Bitmap;

import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.MzApplication;

class ReportTask implements Runnable {
    final ScreenshotUploadThread owner;
    final Bitmap bitmap;

    ReportTask(ScreenshotUploadThread owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        MZActivity currentActivity = MzApplication.getInstance().getCurrentActivity();
        ReportPopWindow window = new ReportPopWindow(
                currentActivity);
        window.showReportOptions(new ReportChoiceListener(this));

    }
}
