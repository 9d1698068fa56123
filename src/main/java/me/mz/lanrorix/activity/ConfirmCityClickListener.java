/*
 * Debounced tap handler that calls onClickConfirmSelectCity on AddAccountInfoActivity. The
 * ButterKnife base class drops rapid repeat taps, so the confirmation runs once per burst.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmCityClickListener extends DebouncingOnClickListener {
    final AddAccountInfoActivity$$ViewBinder binder;
    final AddAccountInfoActivity activity;

    ConfirmCityClickListener(AddAccountInfoActivity$$ViewBinder binder, AddAccountInfoActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClickConfirmSelectCity();
    }
}
