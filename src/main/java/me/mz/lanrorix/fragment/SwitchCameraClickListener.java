/*
 * On click, asks the fragment's beautyEngine to switch cameras. beautyEngine must be set by then,
 * or the click throws.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class SwitchCameraClickListener implements View.OnClickListener {
    final ActivateRunningFragment fragment;
    SwitchCameraClickListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.beautyEngine.switchCamera();
    }
}
