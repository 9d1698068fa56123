/*
 * Receives checked-state changes for a compound button on behalf of the running fragment and takes
 * no action on them.
 */
package me.mz.lanrorix.fragment;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ActivateRunningFragment fragment;

    CheckedChangeListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonview, boolean checked) {
    }
}
