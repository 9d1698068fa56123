/*
 * Handles a tap on the third action by opening the report popup on the activity.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class ActionThreeClickListener implements View.OnClickListener {

    final LivingMainActivity activity;

    ActionThreeClickListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReportPopup();
    }
}
