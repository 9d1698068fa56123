/*
 * Binds the wallet item of the account settings screen through a debounced listener, so a tap
 * opens the wallet flow on the activity only once.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyWalletClickListener extends DebouncingOnClickListener {

    final AccountSettingActivity$$ViewBinder binder;
    final AccountSettingActivity activity;

    MyWalletClickListener(AccountSettingActivity$$ViewBinder binder,
                          AccountSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClickMyWallet();
    }
}
