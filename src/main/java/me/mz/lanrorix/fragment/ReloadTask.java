/*
 * Runnable that re-runs the running fragment's server connection setup.
 */
package me.mz.lanrorix.fragment;

class ReloadTask implements Runnable {
    final ActivateRunningFragment fragment;

    ReloadTask(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initServerConnect();
    }
}
