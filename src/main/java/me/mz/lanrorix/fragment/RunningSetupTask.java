/*
 * Runnable that sets up RTC, initializes the camera with the given view, then binds listeners on
 * the running fragment, in that order.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class RunningSetupTask implements Runnable {
    final ActivateRunningFragment fragment;
    final View view;

    RunningSetupTask(ActivateRunningFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.setupRtc();
        fragment.initCamera(view);
        fragment.bindListeners();
    }
}
