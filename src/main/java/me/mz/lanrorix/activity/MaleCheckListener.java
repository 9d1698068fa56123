/*
 * Mirror of FemaleCheckListener: checking this box sets gender to 1 and clears the female box. On
 * every change, checkSubmitEnabled runs to refresh whether submitting is allowed.
 */
package me.mz.lanrorix.activity;

import android.widget.CompoundButton;

class MaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddAccountInfoActivity activity;

    MaleCheckListener(AddAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            this.activity.gender = 1;
            this.activity.mGirlChk.setChecked(false);
        }
        this.activity.checkSubmitEnabled();
    }
}
