/*
 * Routes a click on the city control to onClickUpdateCity, with ButterKnife's debouncing base
 * class filtering out rapid repeat clicks.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdateCityClickListener extends DebouncingOnClickListener {
    final UpdateAccountInfoActivity$$ViewBinder binder;
    final UpdateAccountInfoActivity activity;
    UpdateCityClickListener(UpdateAccountInfoActivity$$ViewBinder viewBinder, UpdateAccountInfoActivity activity1) {
        binder = viewBinder;
        activity = activity1;
    }

    @Override
    public void doClick(View v) {
        activity.onClickUpdateCity();
    }
}
