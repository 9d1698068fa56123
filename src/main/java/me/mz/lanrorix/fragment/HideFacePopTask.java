/*
 * Runnable that asks the running fragment's host activity to hide its face pop-up.
 */
package me.mz.lanrorix.fragment;

class HideFacePopTask implements Runnable {
    final ActivateRunningFragment fragment;

    HideFacePopTask(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.hideFacePop();
    }
}
