/*
 * Handles a tap on the main call button by moving the mic state along from callState. A tap does
 * nothing unless the activity is connecting and the IM client reports a call in progress.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;

class LivingStateClickListener implements View.OnClickListener {

    final LivingMainActivity activity;

    LivingStateClickListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.connecting || !MzApplication.getInstance().getImClient().isInCall()) {
            return;
        }
        // From state 1 the button is set to state 2, the flip animation plays in the session's
        // display mode, the mic is requested and a match event is logged.
        if (activity.callState == 1) {
            activity.updateButton(2, true, "");
            activity.remoteCanvas.startFlipAnimation(AppSession.getInstance().getDisplayMode());
            MzApplication.getInstance().getImClient().requestMic();
            MobclickAgent.onEvent(MzApplication.getInstance(), "match_event");
        } else if (activity.callState == 2) {
            MzApplication.getInstance().getImClient().cancelMic();
            activity.onStateChanged(0);
        } else if (activity.callState == 3) {
            activity.onStateChanged(1);
            MzApplication.getInstance().getImClient().cancelMic();
            MobclickAgent.onEvent(MzApplication.getInstance(), "mic_hand_off");
        }
    }
}
