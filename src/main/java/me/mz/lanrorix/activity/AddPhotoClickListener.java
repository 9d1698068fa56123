/*
 * Passes a debounced tap to AddAccountInfoActivity.onClickPhoto. SelectPhotoClickListener calls
 * the same method, so both bound views trigger one handler.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddPhotoClickListener extends DebouncingOnClickListener {
    final AddAccountInfoActivity$$ViewBinder binder;
    final AddAccountInfoActivity activity;

    AddPhotoClickListener(AddAccountInfoActivity$$ViewBinder binder, AddAccountInfoActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClickPhoto();
    }
}
