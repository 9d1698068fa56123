/*
 * Closes the activity's pop-up through dismissPopup, then calls onReportResult with 2;
 * Mode3ClickListener does the same with 3.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class Mode2ClickListener implements View.OnClickListener {

    final LivingSlideActivity activity;
    Mode2ClickListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        activity.onReportResult(2);
    }
}
