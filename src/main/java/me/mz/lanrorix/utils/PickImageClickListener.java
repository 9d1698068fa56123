/*
 * Click listener that closes the PhotoPicker dialog, then creates a new photo file and launches
 * the camera through captureImage.
 */
package me.mz.lanrorix.utils;

import android.view.View;

class PickImageClickListener implements View.OnClickListener {
    final PhotoPicker owner;

    PickImageClickListener(PhotoPicker photo_picker) {
        owner = photo_picker;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.captureImage(owner.activity);
    }
}
