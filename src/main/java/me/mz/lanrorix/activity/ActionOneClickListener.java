/*
 * Handles a tap on the first report action: it only closes the report popup and reports no
 * complaint result.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class ActionOneClickListener implements View.OnClickListener {

    final LivingMainActivity activity;

    ActionOneClickListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissReportPopup();
    }
}
