/*
 * Closes the activity's pop-up through dismissPopup, then calls onReportResult with 3;
 * Mode2ClickListener does the same with 2.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class Mode3ClickListener implements View.OnClickListener {
    final LivingSlideActivity activity;
    Mode3ClickListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        activity.onReportResult(3);
    }
}
