/*
 * Closes the report popup on click without sending any report selection.
 */
package me.lanrorix.view;

import android.view.View;

class ReportDismissClickListener implements View.OnClickListener {
  final ReportPopWindow window;

  ReportDismissClickListener(ReportPopWindow reportPopWindow) {
    this.window = reportPopWindow;
  }

  @Override
  public void onClick(View v) {
    window.dismiss();
  }
}
