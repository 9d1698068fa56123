/*
 * Butter Knife click binding for AccountSettingActivity. DebouncingOnClickListener drops rapid
 * repeat clicks and passes the accepted ones to doClick, which calls onClickNotificationLanrorix.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class NotificationClickListener extends butterknife.internal.DebouncingOnClickListener
{
    NotificationClickListener(AccountSettingActivity$$ViewBinder binder, AccountSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v)
    {
        activity.onClickNotificationLanrorix();
    }

    final AccountSettingActivity$$ViewBinder binder;
    final AccountSettingActivity activity;
}
