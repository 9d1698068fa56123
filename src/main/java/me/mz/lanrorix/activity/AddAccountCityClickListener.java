/*
 * Forwards a tap on the city control to AddAccountInfoActivity.onClickUpdateCity. The ButterKnife
 * debouncing base class ignores further taps until its gate reopens, so rapid taps run the handler
 * once.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddAccountCityClickListener extends DebouncingOnClickListener {
    final AddAccountInfoActivity$$ViewBinder binder;
    final AddAccountInfoActivity activity;

    AddAccountCityClickListener(AddAccountInfoActivity$$ViewBinder binder, AddAccountInfoActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClickUpdateCity();
    }
}
