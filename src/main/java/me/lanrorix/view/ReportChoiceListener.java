/*
 * Passes the report type chosen in ReportPopWindow, together with the task's bitmap, to
 * ScreenshotUploadThread.uploadAndReport.
 */
package me.lanrorix.view;

class ReportChoiceListener implements ReportPopWindow.OnReportListener {
    final ReportTask owner;

    ReportChoiceListener(ReportTask task) {
        owner = task;
    }

    @Override
    public void onReportSelected(int reportType) {
        owner.owner.uploadAndReport(owner.bitmap, reportType);
    }
}
