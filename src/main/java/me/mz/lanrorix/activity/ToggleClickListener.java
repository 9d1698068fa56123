/*
 * Closes the activity's pop-up through dismissPopup on click, without calling onReportResult as
 * the mode listeners do.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
   final LivingSlideActivity activity;

    ToggleClickListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
    }
}
