/*
 * Calls the activity's onTimeoutReset on click; unlike ResetFocusClickListener it leaves the
 * static sInitialized flag as it is.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class LivingSlideClickListener implements View.OnClickListener {
    final LivingSlideActivity activity;
    LivingSlideClickListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTimeoutReset();
    }
}
