/*
 * Routes a click on the city picker's cancel control to onClickCancelSelectCity, with
 * ButterKnife's debouncing base class filtering out rapid repeat clicks.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelSelectCityClickListener extends DebouncingOnClickListener {
    final UpdateAccountInfoActivity$$ViewBinder binder;
    final UpdateAccountInfoActivity activity;
    CancelSelectCityClickListener(UpdateAccountInfoActivity$$ViewBinder viewBinder, UpdateAccountInfoActivity activity1) {
        binder = viewBinder;
        activity = activity1;
    }

    @Override
    public void doClick(View v) {
        activity.onClickCancelSelectCity();
    }
}
