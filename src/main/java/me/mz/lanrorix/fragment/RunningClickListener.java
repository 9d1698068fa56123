/*
 * Click listener that makes the running fragment leave the choose room, whichever view was
 * clicked.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class RunningClickListener implements View.OnClickListener {
    final ActivateRunningFragment fragment;

    RunningClickListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.leaveChooseRoom();
    }
}
