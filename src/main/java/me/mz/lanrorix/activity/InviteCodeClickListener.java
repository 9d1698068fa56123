/*
 * Binds the invite-code item of the account settings screen through a debounced listener, so that
 * rapid repeated taps are filtered out before doClick runs.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding. Each accepted tap goes to
 * AccountSettingActivity.onClicInviteCodeLanrorix.
 */
class InviteCodeClickListener extends DebouncingOnClickListener {

    /**
     * The binder is stored alongside the activity; only the activity is read when a click arrives.
     */
    final AccountSettingActivity$$ViewBinder binder;
    final AccountSettingActivity activity;

    InviteCodeClickListener(AccountSettingActivity$$ViewBinder binder,
                            AccountSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClicInviteCodeLanrorix();
    }
}
