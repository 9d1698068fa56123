package me.mz.lanrorix.activity;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
    final VideoCallActivity activity;

    ActionClickListener2(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the click straight to connectCall with no state check.
        this.activity.connectCall();
    }
}
