/*
 * Each click calls the static AppHelper.reset. Nothing is read from the stored fragment.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

import me.mz.lanrorix.application.AppHelper;

class SessionResetClickListener implements View.OnClickListener {
    final ActivateRunningFragment fragment;
    SessionResetClickListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        AppHelper.reset();
    }
}
