/*
 * Handles the resume tap: it clears the static pendingFlag and then ends the current session.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {
    final LivingMainActivity activity;

    ResumeClickListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // pendingFlag is static, so this reset holds across all LivingMainActivity instances.
        LivingMainActivity.pendingFlag = false;
        activity.endSession();
    }
}
