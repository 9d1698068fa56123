/*
 * Calls AppHelper.openSettings and then records a setting_event analytics event against the
 * application instance. The activity reference is only stored.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import me.mz.lanrorix.application.AppHelper;
import me.mz.lanrorix.application.MzApplication;

class SettingsClickListener implements View.OnClickListener
{
    SettingsClickListener(LivingSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AppHelper.openSettings();
        MobclickAgent.onEvent(MzApplication.getInstance(), "setting_event");
    }

    final LivingSlideActivity activity;
}
