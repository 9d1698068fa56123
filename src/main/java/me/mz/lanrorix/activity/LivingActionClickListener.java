/*
 * Ends the current session on the living activity when its view is tapped.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class LivingActionClickListener implements View.OnClickListener {

    final LivingMainActivity activity;

    LivingActionClickListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.endSession();
    }
}
