/*
 * Second debounced handler for AddAccountInfoActivity.onClickPhoto, the same target as
 * AddPhotoClickListener, so either bound view starts the same handling.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectPhotoClickListener extends DebouncingOnClickListener {
    final AddAccountInfoActivity$$ViewBinder binder;
    final AddAccountInfoActivity activity;

    SelectPhotoClickListener(AddAccountInfoActivity$$ViewBinder binder, AddAccountInfoActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClickPhoto();
    }
}
