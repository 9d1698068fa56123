/*
 * Handles a tap on the second report action: it closes the report popup, then reports complaint
 * result 2 to the activity.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class ActionTwoClickListener implements View.OnClickListener {

    final LivingMainActivity activity;

    ActionTwoClickListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissReportPopup();
        activity.onComplaintResult(2);
    }
}
