/*
 * Click handler wired by the account settings ViewBinder. ButterKnife's debouncing base filters
 * rapid repeat taps before doClick hands the tap to the activity's talk-coupon handler.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountTalkCouponClickListener extends DebouncingOnClickListener {
    final AccountSettingActivity$$ViewBinder binder;
    final AccountSettingActivity activity;

    AccountTalkCouponClickListener(AccountSettingActivity$$ViewBinder binder, AccountSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickTalkCoupon();
    }
}
