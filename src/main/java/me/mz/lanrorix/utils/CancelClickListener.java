/*
 * Click listener that only closes the owning PhotoPicker's dialog, which showPickerDialog must
 * already have created and stored in dialog.
 */
package me.mz.lanrorix.utils;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PhotoPicker owner;

    CancelClickListener(PhotoPicker photo_picker) {
        owner = photo_picker;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
