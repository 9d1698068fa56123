/*
 * On a successful report call, shows the report-success text in the current activity's yellow top
 * window; failures are ignored.
 */
package me.lanrorix.view;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;

class ReportSuccessCallback implements ApiCallback {
    final ScreenshotUploadThread owner;

    ReportSuccessCallback(ScreenshotUploadThread owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        // Uses whichever activity is current when the reply arrives, not one captured when the
        // request was made.
        MZActivity currentActivity = MzApplication.getInstance().getCurrentActivity();
        currentActivity.showYellowTopWindow(currentActivity.getResources().getString(R.string.report_success));
    }

    @Override
    public void onFailed(int i, String s) {

    }
}
