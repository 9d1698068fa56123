/*
 * Routes a click on the back control to onClickBack, with ButterKnife's debouncing base class
 * filtering out rapid repeat clicks.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdateAccountBackClickListener extends DebouncingOnClickListener {
    final UpdateAccountInfoActivity$$ViewBinder binder;
    final UpdateAccountInfoActivity activity;
    UpdateAccountBackClickListener(UpdateAccountInfoActivity$$ViewBinder viewBinder, UpdateAccountInfoActivity activity1) {
        binder = viewBinder;
        activity = activity1;
    }

    @Override
    public void doClick(View v) {
        activity.onClickBack();
    }
}
