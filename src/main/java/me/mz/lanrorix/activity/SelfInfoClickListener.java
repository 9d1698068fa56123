package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler registered by AccountSettingActivity$$ViewBinder; after DebouncingOnClickListener
 * filters rapid repeat clicks, doClick calls the activity's onClickSelfInfo.
 */
class SelfInfoClickListener extends DebouncingOnClickListener {
    final AccountSettingActivity$$ViewBinder binder;
    final AccountSettingActivity activity;


    SelfInfoClickListener(AccountSettingActivity$$ViewBinder accountSettingActivity$$ViewBinder, AccountSettingActivity accountSettingActivity) {
        this.binder = accountSettingActivity$$ViewBinder;
        this.activity = accountSettingActivity;
    }

    public void doClick(View view) {
        this.activity.onClickSelfInfo();
    }

}
