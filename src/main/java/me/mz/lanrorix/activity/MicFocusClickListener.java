/*
 * Click handler on LivingMainActivity that records a mic_focus analytics event and sends a like
 * through the IM client, but only while the activity's counter is low.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import me.mz.lanrorix.application.MzApplication;

class MicFocusClickListener implements View.OnClickListener {
    final LivingMainActivity activity;

    MicFocusClickListener(LivingMainActivity livingMainActivity) {
        this.activity = livingMainActivity;
    }

    public void onClick(View view) {
        // Counter values up to 4 let the click through; from 5 on, the click does nothing.
        if (this.activity.unusedCounter < 5) {
            MobclickAgent.onEvent(MzApplication.getInstance(), "mic_focus");
            MzApplication.getInstance().getImClient().sendLike();
        }
    }

}
