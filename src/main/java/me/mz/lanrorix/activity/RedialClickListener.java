/*
 * Tap handler that acts only when callType is 3, calling sendFavor with the current unusedCount;
 * for any other callType the tap does nothing.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class RedialClickListener implements View.OnClickListener {
    final VideoCallActivity activity;

    RedialClickListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.callType == 3) {
            this.activity.sendFavor(this.activity.unusedCount);
        }
    }
}
