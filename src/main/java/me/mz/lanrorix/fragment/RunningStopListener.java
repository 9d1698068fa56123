/*
 * Stop-action listener that leaves the choose room only when the fragment has requested the mic,
 * and otherwise ignores the action.
 */
package me.mz.lanrorix.fragment;

import me.mz.lanrorix.view.popup.listener.OnStopListener;

class RunningStopListener implements OnStopListener {
    final ActivateRunningFragment fragment;

    RunningStopListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        if (fragment.micRequested) {
            fragment.leaveChooseRoom();
        }
    }
}
