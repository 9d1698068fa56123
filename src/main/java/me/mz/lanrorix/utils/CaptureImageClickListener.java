/*
 * Click listener that closes the PhotoPicker dialog and then starts the gallery pick flow through
 * pickImageToTempFile, using the picker's own activity.
 */
package me.mz.lanrorix.utils;

import android.view.View;

class CaptureImageClickListener implements View.OnClickListener {
    final PhotoPicker owner;

    CaptureImageClickListener(PhotoPicker photo_picker) {
        owner = photo_picker;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.pickImageToTempFile(owner.activity);
    }
}
