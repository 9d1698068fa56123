/*
 * Passes option code 3 to the report listener if one was given, then always dismisses the popup,
 * so the window closes even without a listener.
 */
package me.lanrorix.view;

import android.view.View;

class ReportSecondOptionClickListener implements View.OnClickListener {
  final ReportPopWindow window;
  final ReportPopWindow.OnReportListener listener;

  ReportSecondOptionClickListener(ReportPopWindow reportPopWindow, ReportPopWindow.OnReportListener listener) {
    this.window = reportPopWindow;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      listener.onReportSelected(3);
    }
    window.dismiss();
  }
}
