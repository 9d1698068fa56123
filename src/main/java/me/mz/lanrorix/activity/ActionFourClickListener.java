/*
 * Handles a tap on the fourth report action: it closes the report popup, then reports complaint
 * result 3 to the activity.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class ActionFourClickListener implements View.OnClickListener {

    final LivingMainActivity activity;

    ActionFourClickListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissReportPopup();
        activity.onComplaintResult(3);
    }
}
