/*
 * Clears the static sInitialized flag before calling onTimeoutReset, so the reset runs with the
 * flag already false.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class ResetFocusClickListener implements View.OnClickListener {

    final LivingSlideActivity activity;
    ResetFocusClickListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LivingSlideActivity.sInitialized = false;
        activity.onTimeoutReset();
    }
}
