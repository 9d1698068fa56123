/*
 * Dismisses the living-options hint. It stores the show-again checkbox state under
 * SHOW_LIVING_OPT_HINT_DIALOG, hides the hint layout, re-enables dragging and the user-center
 * icon, and then starts the fragment's loading layout.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.utils.PrefsUtils;

class LivingOptHintClickListener implements View.OnClickListener {
    final ActivateRunningFragment fragment;
    LivingOptHintClickListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Both branches write the checkbox's current checked state. The preference is written with
        // the application's current activity, not this fragment's.
        if(fragment.showAgainCheckBox.isChecked()) {
            PrefsUtils.putPref(MzApplication.getInstance().getCurrentActivity(), "SHOW_LIVING_OPT_HINT_DIALOG", true);
        } else {
            PrefsUtils.putPref(MzApplication.getInstance().getCurrentActivity(), "SHOW_LIVING_OPT_HINT_DIALOG", false);
        }
        fragment.hintLayout.setVisibility(View.GONE);
        fragment.dragView.setDragEnabled(true);
        fragment.userCenterIv.setClickable(true);
        fragment.startLoadingLayout();

    }
}
