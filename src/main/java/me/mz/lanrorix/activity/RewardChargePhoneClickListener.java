/*
 * Click handler wired by the reward charge ViewBinder. The debouncing base filters rapid repeat
 * taps before the activity's phone number handler runs.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RewardChargePhoneClickListener extends DebouncingOnClickListener {
    final RewardChargeActivity$$ViewBinder binder;
    final RewardChargeActivity activity;

    RewardChargePhoneClickListener(RewardChargeActivity$$ViewBinder binder, RewardChargeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickPhoneNumber();
    }
}
