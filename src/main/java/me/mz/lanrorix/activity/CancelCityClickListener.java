/*
 * Debounced tap handler that calls onClickCancelSelectCity on AddAccountInfoActivity. It is the
 * cancel counterpart of ConfirmCityClickListener, which calls onClickConfirmSelectCity.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelCityClickListener extends DebouncingOnClickListener {
    final AddAccountInfoActivity$$ViewBinder binder;
    final AddAccountInfoActivity activity;

    CancelCityClickListener(AddAccountInfoActivity$$ViewBinder binder, AddAccountInfoActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClickCancelSelectCity();
    }
}
