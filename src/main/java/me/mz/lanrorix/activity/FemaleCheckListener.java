/*
 * Checking this box sets gender to 2 and unchecks the male box, so only one box stays selected.
 * Unchecking leaves gender unchanged, but submit availability is rechecked either way.
 */
package me.mz.lanrorix.activity;

import android.widget.CompoundButton;

class FemaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddAccountInfoActivity activity;

    FemaleCheckListener(AddAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            this.activity.gender = 2;
            this.activity.mBoyChk.setChecked(false);
        }
        this.activity.checkSubmitEnabled();
    }
}
