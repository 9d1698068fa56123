/*
 * After a successful report, shows the report-success string in a yellow top banner on the
 * application's current activity. Failed reports are ignored without any message.
 */
package me.lanrorix.view;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;

class ReportResultCallback implements ApiCallback {
  final ScreenshotReporter reporter;

  ReportResultCallback(ScreenshotReporter reporter) {
    this.reporter = reporter;
  }

  @Override
  public void onSuccess(Object o) {
    // A current activity must exist when the response arrives, because it is used without a null
    // check.
    MZActivity activity = MzApplication.getInstance().getCurrentActivity();
    String reportSuccess = activity.getResources().getString(R.string.report_success);
    activity.showYellowTopWindow(reportSuccess);
  }

  @Override
  public void onFailed(int httpCode, String errorMessage) {

  }
}
