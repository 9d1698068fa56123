/*
 * Debounced tap handler that calls AddAccountInfoActivity.back(). The binder reference is stored
 * next to the target, but only the target is called when the click fires.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final AddAccountInfoActivity$$ViewBinder binder;
    final AddAccountInfoActivity activity;

    BackClickListener(AddAccountInfoActivity$$ViewBinder binder, AddAccountInfoActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.back();
    }
}
