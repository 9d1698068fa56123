/*
 * Records the mic_focus analytics event and sends a like through the IM client, but only while the
 * activity's progressState is below 5.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import me.mz.lanrorix.application.MzApplication;

class FocusClickListener implements View.OnClickListener {
    final LivingSlideActivity activity;
    FocusClickListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At a progressState of 5 or more the click does nothing, e.g. 4 sends a like and 5 does
        // not.
        if (activity.progressState < 5) {
            MobclickAgent.onEvent(MzApplication.getInstance(), "mic_focus");
            MzApplication.getInstance().getImClient().sendLike();
        }
    }
}
